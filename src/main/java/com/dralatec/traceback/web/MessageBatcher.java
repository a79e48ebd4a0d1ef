/*
 * Filters lists of log messages and sends them to an AdStore as a JSON object holding one array.
 * sendBatches drops each message over a length limit, logs it, and sends the rest; sendAll sends a
 * non-empty list without filtering. Both wrap the list with toJson and log any exception through
 * LogReporter. String constants come from decrypt, which also advances the static index and
 * counter, so the branch a later call takes depends on the calls made before it. The static
 * initializer runs runStaticInit inside a StartTimeStats measurement only when DexBridge reports
 * the SDK enabled.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageBatcher {

    /**
     * Only the low 16 bits of this key affect decrypt's output, since each result is cast to char.
     */
    private static long key = 7873250102693222683L;

    // index and counter are rolling state that also selects the branches below
    private static int index;
    private static int counter = 1;

    static {
        Logger.d("");
        if (DexBridge.isSDKEnabled("")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "");
            runStaticInit();
            instance.stopMeasure("");
        }
    }

    public static void sendBatches(List<String> messages, AdStore store) {
        try {
            List<String> accepted = new ArrayList<>();

            for (String message : messages) {
                {
                    // With counter 1, step is 18, which is even, so the limit is 50 characters;
                    // with counter 2, step is 19, which is odd, and the limit is 76. Counter only
                    // changes inside decrypt, which this loop calls only when a message is
                    // rejected.
                    int step = ((17 + counter) % 128);
                    index = step;
                    // the length limit depends on the parity of the rolling state
                    if (step % 2 == 0) {
                        if (message.length() > 50) {
                            LogUtils.ExtLogError(decrypt("").intern(),
                                    decrypt("").intern() + message + decrypt("").intern());
                            // A rejected message is skipped rather than truncated, so it never
                            // reaches the store.
                            continue;
                        }
                    } else {
                        if (message.length() > 76) {
                            LogUtils.ExtLogError(decrypt("").intern(),
                                    decrypt("").intern() + message + decrypt("").intern());
                            continue;
                        }
                    }
                }
                accepted.add(message);

                index = ((51 + counter) % 128);
            }

            String eventName = decrypt("").intern();
            // When every message is rejected, or the input is empty, nothing is sent.
            if (accepted.size() > 0) {
                store.send(eventName, toJson(accepted));
            }
        } catch (Exception error) {
            LogReporter.logError(decrypt("").intern(),
                    (decrypt("").intern()) + messages, error, true);
        }
    }

    public static void sendAll(List<String> log, AdStore store) {
        index = ((51 + counter) % 128);
        try {
            String eventName = decrypt("").intern();

            // A null or empty log skips the send entirely.
            if (log != null && log.size() > 0) {
                int step = ((17 + counter) % 128);
                index = step;
                if (step % 2 == 0) {
                    store.send(eventName, toJson(log));
                } else {
                    {
                        store.send(eventName, toJson(log));
                        int trap = ((Object[]) null).length;
                    }
                }
            }
            index = ((83 + counter) % 128);
        } catch (Exception error) {
            LogReporter.logError(decrypt("").intern(),
                    (decrypt("").intern()) + log, error, true);
        }
    }

    private static JSONObject toJson(List<String> log) {
        JSONObject jsonObject = new JSONObject();

        // A null or empty list yields an empty JSONObject. A non-empty list yields a single entry
        // whose value is a JSONArray of the messages in list order.
        if (log != null) {
            index = ((7 + counter) % 128);
            if (log.size() != 0) {
                JSONArray arr = new JSONArray();

                for (String msg : log) {
                    arr.put(msg);
                    index = ((31 + counter) % 128);
                }

                try {
                    jsonObject.put(decrypt("").intern(), arr);
                } catch (JSONException e) {
                    LogUtils.ExtLogError(decrypt("").intern(),
                            (decrypt("").intern()) + e.getLocalizedMessage());
                }
                return jsonObject;
            }
        }

        return jsonObject;
    }

    // XOR-decodes a string whose first char seeds the per-position key
    private static String decrypt(String encoded) {
        char[] chars = null;
        if (encoded != null) {
            int step = ((53 + index) % 128);
            counter = step;
            if (step % 2 == 0) {
                chars = encoded.toCharArray();
                ((MessageBatcher) null).superHashCode();
            } else {
                chars = encoded.toCharArray();
            }
            index = ((37 + counter) % 128);
        }
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) ((chars[i] ^ ((int) i * seed)) ^ key);
        }
        return new String(result);
    }

    /**
     * Has no body, so the static initializer only logs and records timing.
     */
    static void runStaticInit() {}

    private int superHashCode() {
        return super.hashCode();
    }
}
