/*
 * Holds a session identifier, generated as a decoded prefix followed by a random UUID with a
 * decoded substring removed, or replaced through setSessionId. The setter returns the same
 * instance so calls can be chained.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.UUID;

public final class SessionId {

    private static long decodeKey = -3747883347565545617L;

    private String sessionId;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/q;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/q;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/q;-><clinit>()V");
        }
    }

    public SessionId() {
        // A new random UUID is drawn on every construction, so two instances differ unless one is
        // overwritten through the setter.
        this.sessionId = decode("").intern() + UUID.randomUUID().toString().replace(decode("").intern(), "");
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionId setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    // Decodes an encoded string constant; the first four chars act as the key.
    private static String decode(String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        // The chars are first reordered by CharShuffler using the class key.
        char[] chars = CharShuffler.permute(decodeKey, input);
        for (int i = 4; i < chars.length; i++) {
            // Positions 0 to 3 are never changed by this loop, so they serve as a rotating key,
            // XORed in together with (i - 4) times the class key.
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
        }
        return new String(chars, 4, chars.length - 4);
    }

    static void initStatics() {}
}
