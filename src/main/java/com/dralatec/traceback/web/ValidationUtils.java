/*
 * Holds a JSON configuration and exposes typed lookups over it: string lists through
 * JsonUtils.getStringList and ints through optInt, each with a default for an absent key.
 * fetchConfig asks a ValueLoader for the config. A value returned at once is parsed into config,
 * while a value delivered later to the listener replaces it through applyConfig before the
 * caller's Runnable runs. Keys are decoded from a static char table at call time, and several
 * getters choose between two keys or defaults by the parity of a shared static counter, so the key
 * read depends on earlier calls.
 */
package com.dralatec.traceback.web;

import android.text.TextUtils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.OnValueReceivedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValidationUtils {
    private static long decodeKey = 1616696605368816668L;
    private static int decodeState;
    private static int decodeIndex = 1;
    private static char[] decodeTable = null;
    /**
     * getKeys returns this when the config has no list: two decoded names and an empty string.
     * Arrays.asList makes it fixed-size.
     */
    private final List<String> keyNames = Arrays.asList(decodeString(0, (char) 0, 20).intern(), decodeString(20, (char) 0, 15).intern(), "");
    private final int retryCount = 7;
    /**
     * Empty default list handed to getUrls.
     */
    private final List<String> entries = new ArrayList();
    private final int version = 2;
    /**
     * Starts empty, so every getter returns its default until a config is parsed.
     */
    private JSONObject config = new JSONObject();

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/j;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/j;-><clinit>()V");
            initDecodeTable();
            instance.stopMeasure("Lcom/dralatec/traceback/i/j;-><clinit>()V");
        }
    }

    /**
     * nextStep runs only from the listener callback, not when the loader returns a value at once.
     */
    final void fetchConfig(ValueLoader valueLoader, final Runnable nextStep) {
        String configStr = valueLoader.requestValueFormatted(decodeString(35, (char) 25802, 9).intern(),
                decodeString(44, (char) 0, 3).intern(), new OnValueReceivedListener() {
                    @Override // com.dralatec.traceback.OnValueReceivedListener
                    public final void onValueReceived(String key, String resValue) {
                        // The config is replaced before nextStep runs, so the runnable sees the
                        // new values.
                        applyConfig(ValidationUtils.this, resValue);
                        nextStep.run();
                    }
                });
        // A null or empty immediate result leaves config unchanged and relies on the callback.
        // Invalid JSON also keeps the previous config.
        if (!TextUtils.isEmpty(configStr)) {
            try {
                this.config = new JSONObject(configStr);
            } catch (JSONException e) {
                return;
            }
            int step = decodeState + 61;
            decodeIndex = step % 128;
            int parity = step % 2;
        }
    }

    final List<String> getKeys() {
        int step = decodeState + 91;
        decodeIndex = step % 128;
        if (!(step % 2 == 0)) {
            return JsonUtils.getStringList(this.config, decodeString(47, (char) 2312, 3).intern(), this.keyNames);
        }
        return JsonUtils.getStringList(this.config, decodeString(50, (char) 2312, 4).intern(), this.keyNames);
    }

    final int getPriority() {
        int result;
        int step = decodeState + 111;
        decodeIndex = step % 128;
        int parity = step % 2;
        if (parity != 0) {
            // The default is 7 in this branch and 111 in the other, chosen by the counter's
            // parity.
            result = this.config.optInt(decodeString(50, (char) 0, 4).intern(), 7);
        } else {
            result = this.config.optInt(decodeString(81, (char) 0, 5).intern(), 111);
        }
        int nextStep = decodeState + 13;
        decodeIndex = nextStep % 128;
        if (nextStep % 2 == 0) {
            // Dereferences null on purpose and throws a NullPointerException.
            ((ValidationUtils) null).baseHashCode();
        }
        return result;
    }

    final List<String> getUrls() {
        int step = decodeIndex + 91;
        decodeState = step % 128;
        if (!(step % 2 != 0)) {
            return JsonUtils.getStringList(this.config, decodeString(54, (char) 0, 3).intern(), this.entries);
        }
        return JsonUtils.getStringList(this.config, decodeString(61, (char) 0, 4).intern(), this.entries);
    }

    /**
     * Both branches default to 2, so an absent key yields 2 whichever key is tried.
     */
    final int getTimeout() {
        int result;
        int step = decodeIndex + 45;
        decodeState = step % 128;
        if (!(step % 2 != 0)) {
            result = this.config.optInt(decodeString(57, (char) 0, 4).intern(), 2);
        } else {
            result = this.config.optInt(decodeString(80, (char) 0, 2).intern(), 2);
        }
        return result;
    }

    public final List<String> getTags() {
        // A new empty list is the default on each call.
        List<String> out = JsonUtils.getStringList(this.config, decodeString(61, (char) 0, 3).intern(), new ArrayList());
        int step = decodeState + 79;
        decodeIndex = step % 128;
        int parity = step % 2;
        return out;
    }

    public final List<String> getFilters() {
        List<String> out = JsonUtils.getStringList(this.config, decodeString(64, (char) 0, 3).intern(), new ArrayList());
        int step = decodeState + 111;
        decodeIndex = step % 128;
        int parity = step % 2;
        return out;
    }

    // Replaces the target's config with the parsed value, if it is non-empty valid JSON.
    static void applyConfig(ValidationUtils target, String value) {
        int step = decodeIndex + 59;
        decodeState = step % 128;
        parse:
        {
            if (step % 2 == 0) {
                if (TextUtils.isEmpty(value)) {
                    break parse;
                }
            } else {
                boolean empty = TextUtils.isEmpty(value);
                int length = ((Object[]) null).length;
                if (empty) {
                    break parse;
                }
            }
            try {
                // A parse failure is swallowed, and control falls through to the counter update.
                target.config = new JSONObject(value);
                return;
            } catch (JSONException e) {
            }
        }
        int nextStep = decodeIndex + 83;
        decodeState = nextStep % 128;
        if (nextStep % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes a slice of the obfuscated character table.
    private static String decodeString(int start, char startChar, int length) {
        int step = decodeState + 113;
        decodeIndex = step % 128;
        int parity = step % 2;
        int index = 0;
        char[] chars = new char[length];
        while ((index < length ? 'I' : (char) 6) != 6) {
            // This uses the same scheme as the other decoders: the table char is XORed with
            // startChar and with the low 16 bits of index times decodeKey.
            chars[index] = (char) (decodeTable[start + index] ^ (startChar ^ (((long) index) * decodeKey)));
            index++;
            int loopStep = decodeState + 33;
            decodeIndex = loopStep % 128;
            int loopParity = loopStep % 2;
        }
        return new String(chars);
    }

    static void initDecodeTable() {
        decodeTable = new char[]{};
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
