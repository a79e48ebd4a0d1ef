/*
 * Holds one mutable entry made of a string value, a label, an enabled flag and an optional note,
 * each with a getter and a setter. A new record starts with an empty value, a label decoded from
 * the static char table, enabled set to true and no note. Only the label accessors are
 * synchronized on the instance. The constructor's decode call and every accessor also step two
 * static counters shared by all instances, and the parity of those counters chooses between
 * branches inside each method.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class Record {

    /**
     * Source chars for decode; assigned by initStatics, which the static block calls only when the
     * SDK check passes, so otherwise the field stays null.
     */
    private static char[] charTable;
    /**
     * Mixed into each decoded char as index * key, so the same table char decodes differently at
     * each position.
     */
    private static long key = -2469574876680534166L;
    /**
     * Updated modulo 128 together with branchCounter by every accessor and by decode.
     */
    private static int branchState;
    private static int branchCounter = 1;

    /**
     * Starts as the empty string rather than null.
     */
    private String value;

    private String label;

    private boolean enabled;

    /**
     * Stays null until setNote is called, and getNote returns null until then.
     */
    private String note;

    static {
        // The log line is written before the SDK check, so it appears even when initStatics is
        // skipped.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/db;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            // The measured interval covers only initStatics.
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/db;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/db;-><clinit>()V");
        }
    }

    public Record() {
        value = "";
        // Built from the first seven table chars with a zero mask, then interned so equal labels
        // share one String instance.
        label = decode(7, 0, '\0').intern();
        enabled = true;
        note = null;
    }

    public final String getValue() {
        int step = branchState + 25;
        branchCounter = step % 128;
        int parity = step % 2;
        String current = this.value;
        int next = branchCounter + 15;
        branchState = next % 128;
        if ((next % 2 != 0 ? 46 : 86) != 86) {
            int trap = 17 / 0;
        }
        return current;
    }

    public final void setValue(String value) {
        int step = branchCounter + 85;
        branchState = step % 128;
        int parity = step % 2;
        this.value = value;
        int next = branchCounter + 65;
        branchState = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Synchronized with setLabel on the same instance, so a reader sees a label written under that
     * lock.
     */
    public final synchronized String getLabel() {
        int step = branchState + 119;
        branchCounter = step % 128;
        String current;
        if ((step % 2 == 0 ? 98 : 19) != 19) {
            current = this.label;
            ((Record) null).superHashCode();
        } else {
            current = this.label;
        }
        int next = branchCounter + 43;
        branchState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            ((Record) null).superHashCode();
            return current;
        }
        return current;
    }

    public final synchronized void setLabel(String label) {
        int step = branchState + 91;
        branchCounter = step % 128;
        int branch = step % 2 == 0 ? 71 : 24;
        int zero = 0;
        if (branch != 71) {
            this.label = label;
        } else {
            this.label = label;
            int trap = 58 / 0;
        }
        int next = branchState + 71;
        branchCounter = next % 128;
        if ((next % 2 != 0 ? 1 : zero) != 1) {
            int length = ((Object[]) null).length;
            return;
        }
    }

    public final boolean isEnabled() {
        int step = branchState + 5;
        branchCounter = step % 128;
        int parity = step % 2;
        boolean current = this.enabled;
        int next = branchState + 125;
        branchCounter = next % 128;
        int nextParity = next % 2;
        return current;
    }

    public final void setEnabled(boolean enabled) {
        int step = branchCounter + 57;
        branchState = step % 128;
        if ((step % 2 != 0 ? 45 : 71) != 71) {
            this.enabled = enabled;
            int trap = 2 / 0;
        } else {
            this.enabled = enabled;
        }
    }

    /**
     * Returns null when no note has been set.
     */
    public final String getNote() {
        int step = branchCounter + 77;
        branchState = step % 128;
        String current;
        if ((step % 2 != 0 ? 14 : 4) != 4) {
            current = this.note;
            ((Record) null).superHashCode();
        } else {
            current = this.note;
        }
        return current;
    }

    public final void setNote(String note) {
        int step = branchCounter + 73;
        branchState = step % 128;
        int parity = step % 2;
        this.note = note;
        int next = branchCounter + 53;
        branchState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string constant from the char table.
    private static String decode(int length, int start, char mask) {
        int step = branchState + 91;
        branchCounter = step % 128;
        int parity = step % 2;
        // Output length equals the requested length; the table must hold at least start + length
        // chars.
        char[] chars = new char[length];
        int next = branchState + 27;
        branchCounter = next % 128;
        int nextParity = next % 2;
        int index = 0;
        while ((index < length ? 0 : 1) != 1) {
            // The long expression is narrowed to its low 16 bits. Worked case: at index 0 the key
            // term is 0, so the first char is just the table char XOR mask.
            chars[index] = (char) (int) (charTable[start + index] ^ index * key ^ mask);
            index++;
            int loopStep = branchCounter + 107;
            branchState = loopStep % 128;
            int loopParity = loopStep % 2;
        }
        return new String(chars);
    }

    /**
     * Assigns the table read by decode; runs only from the static block.
     */
    static void initStatics() {
        charTable = new char[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
