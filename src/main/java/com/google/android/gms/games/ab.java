package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;

/** The player's score from a player-score result; null when there is none. */
final class ab implements com.google.android.gms.common.internal.aa.a {
    @Override
    public final Object a(Result result) {
        com.google.android.gms.games.a.j.b scoreResult = (com.google.android.gms.games.a.j.b) result;
        return scoreResult == null ? null : scoreResult.a();
    }
}
