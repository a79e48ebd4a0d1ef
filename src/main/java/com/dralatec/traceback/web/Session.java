/*
 * Produces a SessionId whose identifier is read from the JSON under a decoded key, falling back to
 * an identifier generated once per instance. The fallback is a decoded one-char prefix followed by
 * the text of a random UUID with every occurrence of another decoded one-char string removed.
 * Strings are decoded by shifting each char by an offset, then optionally rotating and reversing
 * the result. setJson must be called before build, since build reads getJson directly and the JSON
 * field starts null.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.UUID;

public final class Session extends JsonBase {

    /**
     * Subtracted after each shift in decode, so a char becomes input + offset - 99.
     */
    private static int charOffset = 99;
    private static int branchState;
    private static int branchCounter = 1;

    /**
     * Fixed at construction, so each Session keeps its own random fallback for every build call.
     */
    private final String sessionId;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/d;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/d;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/d;-><clinit>()V");
        }
    }

    public Session(ValidationUtils owner) {
        // String.replace removes every occurrence of the decoded target from the 36-char UUID
        // text, so the final length depends on how often it appears.
        sessionId = decode(1, true, 214, 1, "").intern() + UUID.randomUUID().toString().replace(decode(1, true, 144, 1, "").intern(), "");
        setOwner(owner);
    }

    public final SessionId build() {
        // The JSON value wins when present; otherwise the per-instance identifier from the
        // constructor is used.
        SessionId result = new SessionId()
                .setSessionId(getJson().optString(decode(3, false, 206, 3, "").intern(), sessionId));
        int step = branchState + 63;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            ((Session) null).superHashCode();
        }
        return result;
    }

    // Decodes an obfuscated string constant: shifts each char, then optionally rotates and reverses.
    private static String decode(int rotate, boolean reverse, int offset, int length, String source) {
        // Precondition: source must hold at least length chars, as each output char reads the
        // input at the same index.
        Object chars = source;
        int next = branchState + 49;
        branchCounter = next % 128;
        int odd = next % 2 == 0 ? 1 : 0;
        int marker = 73;
        if (odd != 0) {
            int trap = 87 / 0;
            if (source != null) {
                chars = source.toCharArray();
            }
        } else if ((source != null ? 73 : 78) == 73) {
            chars = source.toCharArray();
        }
        char[] input = (char[]) chars;
        char[] output = new char[length];
        int index = 0;
        while ((index < length ? 0 : 1) == 0) {
            int step = branchCounter + 105;
            branchState = step % 128;
            if (step % 2 != 0) {
                output[index] = (char) (offset % input[index]);
                output[index] >>>= charOffset;
                index += 38;
                continue;
            }
            // Worked case: with offset 214, each char c becomes c + 214 - 99 = c + 115, narrowed
            // to 16 bits.
            output[index] = (char) (input[index] + offset);
            output[index] -= charOffset;
            index++;
        }
        // A positive rotate moves the first rotate chars to the end and must not exceed length.
        // Example: length 3, rotate 1 turns abc into bca, since tail is 2.
        if (rotate > 0) {
            int step = branchState + 85;
            branchCounter = step % 128;
            char[] copy;
            int tail;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                tail = length - rotate;
                System.arraycopy(copy, 0, output, tail, rotate);
            } else {
                copy = new char[length];
                System.arraycopy(output, 0, copy, 1, length);
                System.arraycopy(copy, 0, output, length >> rotate, rotate);
                tail = length - rotate;
            }
            System.arraycopy(copy, rotate, output, 0, tail);
        }
        char[] result;
        // When reverse is set, result[i] takes output[length - 1 - i], so bca would become acb.
        if ((reverse ? 24 : marker) != 24) {
            result = output;
        } else {
            result = new char[length];
            int position = 0;
            while (position < length) {
                int step = branchCounter + 51;
                branchState = step % 128;
                if (step % 2 != 0) {
                    result[position] = output[(length >> position) / 0];
                    position += 78;
                    continue;
                }
                result[position] = output[length - position - 1];
                position++;
            }
        }
        String decoded = new String(result);
        int step = branchCounter + 81;
        branchState = step % 128;
        int parity = step % 2;
        return decoded;
    }

    /**
     * Nothing to assign: decode uses only charOffset, whose declaration sits before the static
     * block.
     */
    static void initStatics() {}

    private int superHashCode() {
        return super.hashCode();
    }
}
