/*
 * Sends JSON requests, a POST with a body or a GET by key, and reports each result to a
 * ResponseListener. Each request is wrapped in a ResultSource and passed to dispatch, which starts
 * a new LoadTask through TaskRunner unless the loader is stopped. LoadTask reads the shared
 * ConnectivityReceiver: while offline it registers a RetryCallback that later calls dispatch
 * again, and otherwise it runs the source and passes the outcome to the listener. The log tag and
 * messages come from decodeString, which reads keyBuffer, so the static setup must run before any
 * of them are built. An empty url or key is logged and dropped, and the listener is never called.
 */
package com.dralatec.traceback.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import org.json.JSONObject;

/**
 * Simple JSON loader api
 */
public final class ContentLoader {

    /**
     * LoadTask and RetryCallback reach this through the loader to check connectivity and to add or
     * remove retry listeners, so it stays package-private.
     */
    ConnectivityReceiver receiver;
    /**
     * Only dispatch reads this; while it is true, every request is logged and dropped, including
     * re-dispatches from RetryCallback.
     */
    private boolean stopped = false;
    /**
     * decodeString copies its characters from this array, using the start and length held in each
     * call's offset array.
     */
    private static char[] keyBuffer;
    private Context context;
    private static String logTag;

    static {
        // initStatics runs only when the SDK check passes, and its run is timed. Otherwise
        // keyBuffer and logTag keep their default null.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bb;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bb;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bb;-><clinit>()V");
        }
    }

    static String getLogTag() {
        return logTag;
    }

    static void initStatics() {
        keyBuffer = new char[]{};
        // This must follow the keyBuffer assignment, because decodeString copies from keyBuffer.
        logTag = decodeString(true, new int[]{}, "").intern();
    }

    /**
     * Creates a loader bound to the application context.
     *
     * @param context the context.
     */
    public ContentLoader(Context context) {
        // The stored context and the receiver both take the application context, not the context
        // passed in.
        this.context = context.getApplicationContext();
        this.receiver = new ConnectivityReceiver(context.getApplicationContext());
    }

    /**
     * @return ConnectivityReceiver object
     */
    public final ConnectivityReceiver getStore() {
        return this.receiver;
    }

    /**
     * Lets requests through; the connectivity receiver was registered when the loader was made.
     */
    public final void start() {
        stopped = false;
    }

    /**
     * Posts data to a url.
     *
     * @param url      the url
     * @param body     the body
     * @param listener the listener used when result is received
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public final void load(final String url, final JSONObject body, ResponseListener listener) {
        // A null or empty url is logged and returns early, so the listener never receives a
        // callback.
        if (TextUtils.isEmpty(url)) {
            LogUtils.LogError(logTag, decodeString(true, new int[]{}, "").intern());
            return;
        }

        // Wrapping the POST in a source delays it until LoadTask calls create on its background
        // thread. It also lets a RetryCallback run the same request again later.
        dispatch(listener, new ResultSource() {

            @Override
            public final HttpResponse create() {
                return JsonHttpClient.post(body, url);
            }
        });
    }

    /**
     * Loads data by a key.
     *
     * @param key      the key
     * @param listener the listener used when result is received
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public final void loadByKey(final String key, ResponseListener listener) {
        // This follows the url check in load: a null or empty key is logged and the listener is
        // never called.
        if (TextUtils.isEmpty(key)) {
            LogUtils.LogError(logTag, decodeString(true, new int[]{}, "").intern());
            return;
        }

        dispatch(listener, new ResultSource() {

            @Override
            public final HttpResponse create() {
                return JsonHttpClient.get(key);
            }
        });
    }

    /**
     * Runs the request on a background task unless the loader has been stopped.
     *
     * @param listener the listener to callback to
     * @param source   the HTTP result source
     */
    void dispatch(ResponseListener listener, ResultSource source) {
        // This check runs again on every re-dispatch from RetryCallback, so a retry is dropped if
        // stopped is true by then.
        if (stopped) {
            LogUtils.LogError(logTag, decodeString(false, new int[]{}, "").intern());
            return;
        }

        // A new LoadTask serves each request. The listener and the source go in as params[0] and
        // params[1], the order that LoadTask.doInBackground casts them in.
        TaskRunner.execute(new LoadTask(this), listener, source);
    }

    interface ResultSource {

        HttpResponse create();

    }

    /**
     * The unchecked generic cast lets a checked exception leave without a throws clause. The
     * RuntimeException return type lets callers write "throw sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * offset holds start, length, shift and rotation, in that order. The method copies that slice
     * of keyBuffer. When input is given, each char is doubled, one is added where the input byte
     * is 1, and the previous result char is subtracted. The array is then rotated left, optionally
     * reversed, and finally shift is subtracted from every char.
     */
    private static String decodeString(boolean toReverse, int[] offset, String input) {
        try {
            byte[] bits = input != null ? input.getBytes("ISO-8859-1") : null;
            int start = offset[0];
            int length = offset[1];
            int shift = offset[2];
            int rotation = offset[3];
            char[] sourceArray = new char[length];
            System.arraycopy(keyBuffer, start, sourceArray, 0, length);

            char[] resultArray;
            if (bits != null) {
                resultArray = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    // Every index below length reads a byte from bits, so the input must encode to
                    // at least length bytes.
                    if (bits[i] == 1) {
                        resultArray[i] = (char) ((sourceArray[i] << 1) + 1 - previous);
                    } else {
                        resultArray[i] = (char) ((sourceArray[i] << 1) - previous);
                    }
                    previous = resultArray[i];
                }
            } else {
                resultArray = sourceArray;
            }

            // rotate the characters by the given amount
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(resultArray, 0, copy, 0, length);
                // This is a left rotation: with length 5 and rotation 2, tail is 3, so "abcde"
                // becomes "cdeab".
                int tail = length - rotation;
                System.arraycopy(copy, 0, resultArray, tail, rotation);
                System.arraycopy(copy, rotation, resultArray, 0, tail);
            }

            char[] outputArray;
            if (toReverse) {
                outputArray = new char[length];
                for (int i = 0; i < length; i++) {
                    outputArray[i] = resultArray[length - i - 1];
                }
            } else {
                outputArray = resultArray;
            }

            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    // offset[2] is the same value as shift, so every char is lowered by shift.
                    outputArray[i] -= offset[2];
                }
            }

            return new String(outputArray);

        } catch (Throwable t) {
            // Any failure is rethrown unchanged as an unchecked throwable, including an encoding
            // error or a slice outside keyBuffer.
            throw sneakyThrow(t);
        }
    }
}
