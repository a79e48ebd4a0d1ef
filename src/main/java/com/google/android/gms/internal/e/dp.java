/*
 * A handler runnable that calls the batcher's b(), which clears its pending flag and flushes.
 */
package com.google.android.gms.internal.e;

final class dp implements Runnable {
    private final do_ a;

    dp(do_ batcher) {
        this.a = batcher;
    }

    @Override
    public final void run() {
        this.a.b();
    }
}
