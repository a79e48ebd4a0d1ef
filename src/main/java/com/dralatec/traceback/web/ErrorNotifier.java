/*
 * LoadTask posts this to the main thread when its source returns no response. It calls the
 * listener's onError with that response and a message ending in a status code, or in -1 when the
 * response is null.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.SafeRunnable;

final class ErrorNotifier extends SafeRunnable {

    /**
     * inner uses this both to permute the characters and as the factor in each character's mix.
     */
    private static long key = 4379368028201229723L;

    private LoadTask outerInstance;
    private HttpResponse response;
    private ResponseListener callback;

    static {
        // This follows the static setup in ContentLoader, but initStatics here does nothing.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bb$1$2;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bb$1$2;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bb$1$2;-><clinit>()V");
        }
    }

    ErrorNotifier(LoadTask outerInstance, HttpResponse response, ResponseListener callback) {
        this.outerInstance = outerInstance;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        // A null response gives -1, so the message passed to onError still ends in a number.
        final int statusCode = (response == null)
                ? -1
                : response.getStatus().getStatusCode();

        callback.onError(response, inner("").intern() + statusCode);
    }

    /**
     * The characters are permuted with key. From index 4 on, each char is XORed with the char at i
     * % 4 and with (i - 4) * key, and the long result is cut to its low 16 bits. The first four
     * chars serve only as mixing values and are left out of the returned string.
     */
    private static String inner(String input) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] restoredChars = CharShuffler.permute(key, inputChars);

        for (int i = 4; i < restoredChars.length; i++) {
            restoredChars[i] = (char) (restoredChars[i] ^ restoredChars[i % 4] ^ (i - 4) * key);
        }

        return new String(restoredChars, 4, restoredChars.length - 4);
    }

    static void initStatics() {}
}
