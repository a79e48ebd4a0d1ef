package com.dralatec.traceback.web;

import com.dralatec.traceback.integrations.fyber.IntArithmetic;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.JsCallback;
import com.dralatec.traceback.JsContext;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript context that runs an initial script once and then routes function calls
 * through the dispatcher, prefixed with the name returned by that script.
 */
public final class JsBridge implements JsContext {

    /** lookup table for decodeString(int, byte, String) */
    private static char[] alphabet;

    /** grid width for decodeString(int, byte, String) */
    private static char gridWidth = '\u0004';

    /** lookup table for decodeCallString(int, byte, String) */
    private static char[] callAlphabet;

    /** grid width for decodeCallString(int, byte, String) */
    private static char callGridWidth = '\u0001';

    /** key for decodeString(String) */
    private static long callbackKey = 3285010537285086907L;

    /** the dispatcher that runs the script and the function calls */
    private JsDispatcher dispatcher;

    /** the name returned by the initial script, prepended to every called function name */
    String functionName;

    /** the second value returned by the initial script */
    String arguments;

    /** the initial script to execute */
    String script;

    /**
     * determines if the initial script has loaded; once it has, calls go directly to the
     * dispatcher without running the script again
     */
    boolean loaded;

    /**
     * Primary Constructor
     * @param dispatcher the dispatcher that runs the script and the function calls
     * @param script the initial script to execute
     */
    public JsBridge(JsDispatcher dispatcher, String script) {
        this.dispatcher = dispatcher;
        this.script = script;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString(10, (byte) 110, "").intern());
        sb.append(functionName);
        sb.append(decodeString(1, (byte) 103, "").intern());
        sb.append(arguments);
        sb.append(decodeString(1, (byte) 72, "").intern());
        return sb.toString();
    }

    @Override
	public final void callFunction(final JsCallback callback, final String name, final Object... args) {
        final JsDispatcher dispatcher = this.dispatcher;
        if (dispatcher == null) {
            return;
        }

        dispatcher.post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                if (!loaded) {
                    // run the initial script first, then dispatch the call with the
                    // function name it returns
                    dispatcher.evaluateScript(script, new JsCallback() {

                        @Override
                        public void onResult(String jsonResult) {
                            try {
                                JSONObject json = new JSONObject(jsonResult);
                                functionName = json.optString(decodeString("").intern());
                                arguments = json.optString(decodeString("").intern());
                                loaded = true;
                            } catch (JSONException e) {
                                callback.onError(decodeString("").intern() + jsonResult);
                                return;
                            }
                            // dispatch the callback from here
                            dispatcher.callFunction(callback, functionName + decodeString("").intern() + name, args);
                        }

                        @Override
                        public void onError(String error) {
                            callback.onError(decodeString("").intern() + error);
                        }
                    });
                } else {
                    // otherwise, dispatch the function call itself
                    dispatcher.callFunction(
                            callback,
                            functionName + decodeCallString(1, (byte) 112, "").intern() + name, args);
                }
            }
        });
	}

    private static String decodeString(int length, byte key, String message) {
        char[] input = message != null ? message.toCharArray() : null;
        char[] table = alphabet;
        char width = gridWidth;
        char[] output = new char[length];
        // an odd last character is only shifted by the key
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - key);
        }
        if (length > 1) {
            for (int pos = 0; pos < length; pos += 2) {
                char first = input[pos];
                char second = input[pos + 1];
                if (first == second) {
                    output[pos] = (char) (first - key);
                    output[pos + 1] = (char) (second - key);
                    continue;
                }
                int row1 = IntArithmetic.divide(first, width);
                int column1 = IntArithmetic.remainder(first, width);
                int row2 = IntArithmetic.divide(second, width);
                int column2 = IntArithmetic.remainder(second, width);
                if (column1 == column2) {
                    int shifted1 = IntArithmetic.previousIndex(row1, width);
                    int shifted2 = IntArithmetic.previousIndex(row2, width);
                    int index1 = IntArithmetic.multiplyAdd(shifted1, column1, width);
                    int index2 = IntArithmetic.multiplyAdd(shifted2, column2, width);
                    output[pos] = table[index1];
                    output[pos + 1] = table[index2];
                } else if (row1 == row2) {
                    int shifted1 = IntArithmetic.previousIndex(column1, width);
                    int shifted2 = IntArithmetic.previousIndex(column2, width);
                    int index1 = IntArithmetic.multiplyAdd(row1, shifted1, width);
                    int index2 = IntArithmetic.multiplyAdd(row2, shifted2, width);
                    output[pos] = table[index1];
                    output[pos + 1] = table[index2];
                } else {
                    int index1 = IntArithmetic.multiplyAdd(row1, column2, width);
                    int index2 = IntArithmetic.multiplyAdd(row2, column1, width);
                    output[pos] = table[index1];
                    output[pos + 1] = table[index2];
                }
            }
        }
        return new String(output);
    }

    private static String decodeCallString(int length, byte key, String message) {
        char[] input = message != null ? message.toCharArray() : null;
        char[] table = callAlphabet;
        char width = callGridWidth;
        char[] output = new char[length];
        // an odd last character is only shifted by the key
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - key);
        }
        if (length > 1) {
            for (int pos = 0; pos < length; pos += 2) {
                char first = input[pos];
                char second = input[pos + 1];
                if (first == second) {
                    output[pos] = (char) (first - key);
                    output[pos + 1] = (char) (second - key);
                } else {
                    int row1 = IntArithmetic.divide(first, width);
                    int column1 = IntArithmetic.remainder(first, width);
                    int row2 = IntArithmetic.divide(second, width);
                    int column2 = IntArithmetic.remainder(second, width);
                    if (column1 == column2) {
                        int shifted1 = IntArithmetic.previousIndex(row1, width);
                        int shifted2 = IntArithmetic.previousIndex(row2, width);
                        int index1 = IntArithmetic.multiplyAdd(shifted1, column1, width);
                        int index2 = IntArithmetic.multiplyAdd(shifted2, column2, width);
                        output[pos] = table[index1];
                        output[pos + 1] = table[index2];
                    } else if (row1 == row2) {
                        int shifted1 = IntArithmetic.previousIndex(column1, width);
                        int shifted2 = IntArithmetic.previousIndex(column2, width);
                        int index1 = IntArithmetic.multiplyAdd(row1, shifted1, width);
                        int index2 = IntArithmetic.multiplyAdd(row2, shifted2, width);
                        output[pos] = table[index1];
                        output[pos + 1] = table[index2];
                    } else {
                        int index1 = IntArithmetic.multiplyAdd(row1, column2, width);
                        int index2 = IntArithmetic.multiplyAdd(row2, column1, width);
                        output[pos] = table[index1];
                        output[pos + 1] = table[index2];
                    }
                }
            }
        }
        return new String(output);
    }

    private static String decodeString(String message) {
        char[] input = message != null ? message.toCharArray() : null;
        // the first character is the per-string key
        char seed = input[0];
        char[] output = new char[input.length - 1];
        for (int pos = 1; pos < input.length; pos++) {
            output[pos - 1] = (char) (input[pos] ^ pos * seed ^ callbackKey);
        }
        return new String(output);
    }

    private static void initAlphabet() {
        alphabet = new char[]{};
    }

    private static void initCallAlphabet() {
        callAlphabet = new char[]{'.'};
    }

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/as;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats.getInstance().startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/as;-><clinit>()V");
            initAlphabet();
            StartTimeStats.getInstance().stopMeasure("Lcom/dralatec/traceback/i/as;-><clinit>()V");
        }

        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/as$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats.getInstance().startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/as$1;-><clinit>()V");
            initCallAlphabet();
            StartTimeStats.getInstance().stopMeasure("Lcom/dralatec/traceback/i/as$1;-><clinit>()V");
        }

        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/as$1$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats.getInstance().startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/as$1$1;-><clinit>()V");
            StartTimeStats.getInstance().stopMeasure("Lcom/dralatec/traceback/i/as$1$1;-><clinit>()V");
        }
    }

}
