package com.google.android.gms.games;

/** Releases the leaderboard buffer of a leaderboard-metadata result. */
final class am implements com.google.android.gms.games.internal.u {
    @Override
    public final void a(Object result) {
        com.google.android.gms.games.a.j.a metadataResult = (com.google.android.gms.games.a.j.a) result;
        if (metadataResult.a() != null) {
            metadataResult.a().release();
        }
    }
}
