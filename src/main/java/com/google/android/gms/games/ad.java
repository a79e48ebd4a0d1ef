/*
 * Takes the score-submission data out of a submit-score result. A null result gives null instead
 * of throwing.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Result;

/** The submission data from a submit-score result. */
final class ad implements com.google.android.gms.common.internal.aa.a {
    @Override
    public final Object a(Result result) {
        // Any other result type fails this cast with a ClassCastException.
        com.google.android.gms.games.a.j.d submitResult = (com.google.android.gms.games.a.j.d) result;
        return submitResult == null ? null : submitResult.a();
    }
}
