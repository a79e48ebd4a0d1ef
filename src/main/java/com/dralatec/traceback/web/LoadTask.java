/*
 * Background task that runs one request for ContentLoader. When the shared receiver reports no
 * connection, it registers a RetryCallback and sends nothing. Otherwise it calls the source, logs
 * the body and posts a ResponseNotifier to the main thread, or an ErrorNotifier if the response is
 * null. An exception from the request is reported straight to the listener from this thread.
 */
package com.dralatec.traceback.web;

import android.os.AsyncTask;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

final class LoadTask extends AsyncTask<Object, Object, Object> {

    /**
     * decodeText XORs every output char with this value.
     */
    private static char xorKey = '\u6624';

    /**
     * This gives access to the loader's receiver and its dispatch, which RetryCallback uses to
     * resubmit.
     */
    final ContentLoader outer;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bb$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bb$1;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bb$1;-><clinit>()V");
        }
    }

    LoadTask(ContentLoader outer) {
        this.outer = outer;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The casts depend on the argument order set in ContentLoader.dispatch: listener first,
        // then source.
        ResponseListener listener = (ResponseListener) params[0];
        ContentLoader.ResultSource source = (ContentLoader.ResultSource) params[1];

        // While offline, nothing is sent and the listener gets no callback now. The retry later
        // goes back through dispatch and its stopped check.
        if (!outer.receiver.isConnected()) {
            // retry once the connection comes back
            outer.receiver.addListener(new RetryCallback(this, listener, source));
        } else {
            try {
                HttpResponse response = source.create();

                if (response != null) {
                    String body = JsonHttpClient.extractBody(response);

                    // The full response body is logged at debug level before the listener receives
                    // the response.
                    LogUtils.LogDebug(ContentLoader.getLogTag(), decodeText("", '\0', 0, "", "")
                            .intern() + body);

                    MainThreadRunner.runOnMainThread(new ResponseNotifier(this, listener, response));
                } else {
                    MainThreadRunner.runOnMainThread(new ErrorNotifier(this, response, listener));
                }
            } catch (Exception e) {
                // Unlike the other outcomes, this onError call runs on the background thread, with
                // a null response and the exception's localized message.
                listener.onError(null, decodeText("", '\u59b7', 0, "", "")
                        .intern() + e.getLocalizedMessage());
                return null;
            }
        }

        return null;
    }

    /**
     * It works on copies of baseKey and mixKey. seed is XORed into the first base char and
     * increment is added to the third mix char. For each index, CharMixer.mixPair updates the
     * arrays, and the input char is XORed with base[(i + 3) % 4] and with xorKey. baseKey needs
     * four chars and mixKey at least three; the output has the input's length.
     */
    private static String decodeText(String input, char seed, int increment, String mixKey, String baseKey) {
        char[] baseChars = baseKey != null ? baseKey.toCharArray() : null;
        char[] mixChars = mixKey != null ? mixKey.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;

        char[] mergedDecodeChars = baseChars.clone();
        char[] loopKeys = mixChars.clone();

        mergedDecodeChars[0] = (char) (seed ^ mergedDecodeChars[0]);
        loopKeys[2] += (char) increment;

        int length = inputChars.length;
        char[] outputChars = new char[length];

        for (int i = 0; i < length; i++) {
            CharMixer.mixPair(mergedDecodeChars, loopKeys, i);
            outputChars[i] = (char) ((long) (inputChars[i] ^ mergedDecodeChars[(i + 3) % 4]) ^ xorKey);
        }

        return new String(outputChars);
    }

    static void initStatics() {}
}
