package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;

/** The first leaderboard of a leaderboard-metadata result, or null when it holds none; the buffer is released. */
final class al implements com.google.android.gms.common.internal.aa.a {
    @Override
    public final Object a(Result result) {
        com.google.android.gms.games.a.j.a metadataResult = (com.google.android.gms.games.a.j.a) result;
        com.google.android.gms.games.a.b buffer = metadataResult == null ? null : metadataResult.a();
        if (buffer == null) {
            return null;
        }
        try {
            return buffer.getCount() > 0 ? buffer.get(0).freeze() : null;
        } finally {
            buffer.release();
        }
    }
}
