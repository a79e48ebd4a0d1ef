/*
 * Takes the leaderboard buffer out of a leaderboard-metadata result.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;

/** The leaderboard buffer from a leaderboard-metadata result. */
final class ak implements com.google.android.gms.common.internal.aa.a {
    @Override
    public final Object a(Result result) {
        com.google.android.gms.games.a.j.a metadataResult = (com.google.android.gms.games.a.j.a) result;
        // A null result gives null. The buffer is returned without being released, so whoever
        // receives it must release it.
        return metadataResult == null ? null : metadataResult.a();
    }
}
