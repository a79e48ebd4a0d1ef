/*
 * Builds labels from a per-instance prefix, a decoded middle part and a caller-supplied text, and
 * also stores a suffix and label that decorate does not use. decode turns a byte string, char
 * string or int array into text by reading the source backwards and mapping each element through
 * cipherTable with a shift, then subtracting cipherOffset; the static flags pick which source is
 * read. cipherTable and defaultPrefix are set by initStaticFields only when the static block finds
 * the SDK enabled. Accessors also update the shared evenSeed and oddSeed counters.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class LabelFormatter {

    /**
     * Interned result of decode set by initStaticFields; stays null when the static block skips
     * that call.
     */
    private static String defaultPrefix;
    private static char[] cipherTable;
    /**
     * Subtracted from every looked-up table character in decode.
     */
    private static int cipherOffset = 176;
    /**
     * decodeFromBytes is tested first, so while it is true the bytesSource path is used and
     * decodeFromChars is never consulted.
     */
    private static boolean decodeFromChars = true;
    private static boolean decodeFromBytes = true;
    // Counters that only steer branches which are never taken.
    private static int evenSeed;
    private static int oddSeed = 1;
    /**
     * May become null through setPrefix; decorate then adds nothing for it.
     */
    private String prefix;
    /**
     * Returned by getSuffix but not read by decorate.
     */
    private String suffix;
    /**
     * Assigned only in the constructor; the class has no setter for it.
     */
    private String label;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/cy;-><clinit>()V");
        // When DexBridge reports the SDK disabled, initStaticFields is skipped, leaving
        // cipherTable and defaultPrefix null.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/cy;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/i/cy;-><clinit>()V");
        }
    }

    /**
     * cipherTable is assigned before decode is called, since decode reads it.
     */
    static void initStaticFields() {
        cipherTable = new char[]{};
        defaultPrefix = decode(null, "", null,
                127).intern();
        int step = evenSeed + 61;
        oddSeed = step % 128;
        int parity = step % 2;
    }

    /**
     * Returns the shared value computed once at class setup, not this instance's prefix.
     */
    public static String getDefaultPrefix() {
        int step = evenSeed + 87;
        oddSeed = step % 128;
        int parity = step % 2;
        String str = defaultPrefix;
        int next = evenSeed + 47;
        oddSeed = next % 128;
        int nextParity = next % 2;
        return str;
    }

    /**
     * Result is prefix, then the decoded middle part, then the given text, with a null prefix or
     * null argument each contributing nothing; e.g. prefix "x" and text "y" give "x", the middle
     * part, then "y". The suffix is not appended.
     */
    public final String decorate(String labelToDecorate) {
        StringBuilder sb = new StringBuilder();
        String str;
        if ((this.prefix != null ? 0 : 1) != 1) {
            int step = oddSeed + 121;
            evenSeed = step % 128;
            int parity = step % 2;
            str = this.prefix;
        } else {
            str = "";
        }
        // The middle part is decoded again on each call and interned, so every call yields the
        // same String instance for it.
        StringBuilder append = sb.append(str).append(decode(null, "", null, 127).intern());
        if ((labelToDecorate != null ? 99 : 26) != 26) {
            int step = evenSeed + 73;
            oddSeed = step % 128;
            int parity = step % 2;
        } else {
            labelToDecorate = "";
        }
        return append.append(labelToDecorate).toString();
    }

    /**
     * All three fields come from the same decode arguments used for defaultPrefix, each interned,
     * so they start as one shared String.
     */
    public LabelFormatter() {
        this.prefix = decode(null,
                "",
                null, 127).intern();
        this.suffix = decode(null,
                "",
                null, 127).intern();
        this.label = decode(null,
                "", null, 127)
                .intern();
    }

    /**
     * May return null once setPrefix(null) has been called.
     */
    public final String getPrefix() {
        int step = oddSeed + 67;
        evenSeed = step % 128;
        String str;
        if ((step % 2 != 0 ? 15 : 44) != 44) {
            str = this.prefix;
            Object o = null;
            o.hashCode();
        } else {
            str = this.prefix;
        }
        int next = evenSeed + 79;
        oddSeed = next % 128;
        int parity = next % 2;
        return str;
    }

    public final String getSuffix() {
        int step = evenSeed + 15;
        oddSeed = step % 128;
        String str;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            str = this.suffix;
            int quotient = 95 / 0;
        } else {
            str = this.suffix;
        }
        return str;
    }

    /**
     * Accepts null; decorate then leaves the prefix out.
     */
    public final void setPrefix(String prefix) {
        int step = oddSeed + 13;
        evenSeed = step % 128;
        int parity = step % 2;
        this.prefix = prefix;
        int next = oddSeed + 37;
        evenSeed = next % 128;
        int nextParity = next % 2;
    }

    /**
     * No validation; the value is only read back by getSuffix.
     */
    public final void setSuffix(String suffix) {
        int step = oddSeed + 11;
        evenSeed = step % 128;
        int parity = step % 2;
        this.suffix = suffix;
        int next = evenSeed + 35;
        oddSeed = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            Object o = null;
            o.hashCode();
        }
    }

    /**
     * Returns the value fixed by the constructor.
     */
    public final String getLabel() {
        int step = oddSeed + 111;
        evenSeed = step % 128;
        int parity = step % 2;
        String str = this.label;
        int next = evenSeed + 15;
        oddSeed = next % 128;
        int nextParity = next % 2;
        return str;
    }

    // Decodes a string by reading the source backwards through the static table.
    private static String decode(int[] codes, String bytesSource, String charsSource, int shift) {
        // Every failure, such as UnsupportedEncodingException from getBytes or an index error on
        // the table, is rethrown unchanged through sneakyThrow without a throws clause.
        try {
            Object charsHolder = charsSource;
            Object bytesHolder = bytesSource;
            int step = evenSeed + 27;
            oddSeed = step % 128;
            int branch = step % 2 == 0 ? 92 : 36;
            int index = 0;
            if (branch != 92) {
                // The char source is converted only when present; with a null charsSource the
                // chars array stays null, which matters only if the chars path runs.
                if ((charsSource != null ? 1 : 0) == 1) {
                    charsHolder = charsSource.toCharArray();
                }
            } else {
                Object o = null;
                o.hashCode();
                if ((charsSource != null ? 0 : 1) != 1) {
                    charsHolder = charsSource.toCharArray();
                }
            }
            char[] chars = (char[]) charsHolder;
            if (bytesSource != null) {
                // ISO-8859-1 maps each char below 256 to one byte; chars 128 to 255 become
                // negative bytes, which lowers the table index.
                bytesHolder = bytesSource.getBytes("ISO-8859-1");
                int byteStep = evenSeed + 23;
                oddSeed = byteStep % 128;
                int byteParity = byteStep % 2;
            }
            byte[] bytes = (byte[]) bytesHolder;
            char[] table = cipherTable;
            int offset = cipherOffset;
            if (decodeFromBytes) {
                int modeStep = oddSeed + 31;
                evenSeed = modeStep % 128;
                int modeParity = modeStep % 2;
                int length = bytes.length;
                char[] result = new char[length];
                for (int position = 0; (position < length ? 0 : 1) != 1; position++) {
                    // Reads the source from last to first, so result[0] comes from bytes[length -
                    // 1]; each byte is shifted up by shift to index the table. E.g. length 3 and
                    // shift 127: result[0] = table[bytes[2] + 127] - 176.
                    result[position] = (char) (table[bytes[length - 1 - position] + shift] - offset);
                }
                String decoded = new String(result);
                int next = oddSeed + 87;
                evenSeed = next % 128;
                if (next % 2 != 0) {
                    int nullLength = ((Object[]) null).length;
                }
                return decoded;
            }
            // Used only when decodeFromBytes is false; here shift is subtracted from each char
            // before the lookup, the reverse of the byte path.
            if (decodeFromChars) {
                int length = chars.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[chars[length - 1 - index] - shift] - offset);
                }
                String decoded = new String(result);
                int next = evenSeed + 5;
                oddSeed = next % 128;
                if (next % 2 == 0) {
                    int nullLength = ((Object[]) null).length;
                }
                return decoded;
            }
            // Used when both flags are false; codes must be non-null or codes.length throws.
            int length = codes.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                int loopStep = oddSeed + 93;
                evenSeed = loopStep % 128;
                int loopParity = loopStep % 2;
                result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
            }
            String decoded = new String(result);
            int next = oddSeed + 97;
            evenSeed = next % 128;
            int parity = next % 2;
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to the inferred T lets a checked Throwable leave decode undeclared; it
     * never returns, and the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
