/*
 * Converts a Result into its first Game. It casts the Result to j.a and reads its GameBuffer, then
 * returns a() of element 0 when the buffer has any entries. It returns null for a null result, a
 * null buffer or an empty buffer.
 */
package com.google.android.gms.games;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.aa;

final class dw implements aa.a {

    private static Game a(@Nullable j.a result) {
        if(result != null) {
            GameBuffer buffer = result.a();
            if(buffer != null) {
                // The finally releases a non-null buffer on every path, including when it is empty
                // or get throws, so a() runs on element 0 before the release.
                try {
                    if(buffer.getCount() > 0) {
                        return ((Game)buffer.get(0)).a();
                    }
                } finally {
                    buffer.release();
                }
            }
        }
        return null;
    }

    @Override
    public final Object a(@Nullable Result result) {
        return a((j.a)result);
    }


}
