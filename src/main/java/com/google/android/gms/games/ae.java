package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;

/** The leaderboard and its scores from a load-scores result. */
final class ae implements com.google.android.gms.common.internal.aa.a {
    @Override
    public final Object a(Result result) {
        com.google.android.gms.games.a.j.c scoresResult = (com.google.android.gms.games.a.j.c) result;
        return scoresResult == null ? null : new n.a(scoresResult.a(), scoresResult.b());
    }
}
