/*
 * Wraps an Envelope and exposes its JSON payload for reading and editing: getJson returns
 * wrapped.getPayload(), and getName, getTag, setTag, setVersion, toString and hashCode all go
 * through it. Records order by a long field and then an int field read from the payload, while
 * equals compares the Envelope ids instead. Every JSON key used here is built at run time by
 * decode from cipherTable, which initStaticFields sets only when the static block finds the SDK
 * enabled. Most methods also update the shared static counters evenSeed and oddSeed.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRecord implements Comparable {

    /**
     * Source characters for decode; a call with length n and offset k reads entries k to k + n -
     * 1, so those must lie inside the table.
     */
    private static char[] cipherTable;

    /**
     * Multiplied by the character index and XORed into each table character in decode; the long
     * result is cut to a char.
     */
    private static long cipherKey = -6850288675438136878L;

    // Counters that only steer branches which are never taken.
    private static int evenSeed;

    private static int oddSeed = 1;

    /**
     * The Envelope whose payload holds this record's JSON and whose id decides equals; assigned
     * only in the constructor.
     */
    private Envelope wrapped;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/cw;-><clinit>()V");
        // initStaticFields runs only when DexBridge reports the SDK enabled for this package;
        // otherwise cipherTable stays null when decode reads it.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            // The start-time measurement brackets the table setup, opened and closed under the
            // same tag.
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/cw;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/i/cw;-><clinit>()V");
        }
    }

    /**
     * Orders records ascending by the long field, then by the int field; optLong and optInt yield
     * 0 for a missing or non-numeric value. E.g. primaries 5 and 7 give -1; equal primaries with
     * secondaries 3 and 3 give 0; 7 against 5 gives 1. The argument is cast unchecked, so a
     * non-JsonRecord throws ClassCastException and null throws NullPointerException.
     */
    @Override
    public final int compareTo(Object o) {
        JsonRecord olderRecord = (JsonRecord) o;
        long primary = getJson().optLong(decode(2, '\u8cf1', 0).intern());
        long otherPrimary = olderRecord.getJson().optLong(decode(2, '\u8cf1', 0).intern());
        if (primary < otherPrimary) {
            return -1;
        }
        int flag = 1;
        if (primary == otherPrimary) {
            int step = oddSeed + 83;
            evenSeed = step % 128;
            long secondary;
            long otherSecondary;
            // Both arms read the tie-break field and return -1 when it is smaller; they differ
            // only in the decode arguments used for the keys, chosen by the parity of oddSeed +
            // 83.
            if ((step % 2 != 0 ? 79 : 0) != 79) {
                secondary = getJson().optInt(decode(2, '\u8876', 2).intern());
                otherSecondary = olderRecord.getJson().optInt(decode(2, '\u8876', 2).intern());
                if (secondary < otherSecondary) {
                    return -1;
                }
            } else {
                secondary = getJson().optInt(decode(3, '\u8876', 2).intern());
                otherSecondary = olderRecord.getJson().optInt(decode(5, '\u8876', 3).intern());
                if (secondary < otherSecondary) {
                    return -1;
                }
            }
            // Only a tie on both fields returns 0; a larger secondary falls through to return 1.
            if (secondary == otherSecondary) {
                int next = evenSeed + 27;
                oddSeed = next % 128;
                if ((next % 2 != 0 ? 0 : flag) != 0) {
                    Object nothing = null;
                    nothing.hashCode();
                }
                return 0;
            }
        }
        // Reached when this record's primary value, or its secondary value on a primary tie, is
        // greater than the other's.
        return 1;
    }

    /**
     * Stores the Envelope as given; a null argument is not rejected here but makes getJson and
     * equals throw later.
     */
    public JsonRecord(Envelope wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Synchronized on this record, so it cannot interleave with setVersion on the same instance;
     * returns whatever getPayload gives, which hashCode checks for null.
     */
    public final synchronized JSONObject getJson() {
        int step = evenSeed + 75;
        oddSeed = step % 128;
        JSONObject json;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            json = wrapped.getPayload();
            int quotient = 63 / 0;
        } else {
            json = wrapped.getPayload();
        }
        int next = oddSeed + 95;
        evenSeed = next % 128;
        int parity = next % 2;
        return json;
    }

    /**
     * Truncates the payload's string fields to the given version through JsonUtils only when a
     * payload exists; with a null payload nothing is changed.
     */
    public final synchronized void setVersion(int version) {
        int step = oddSeed + 69;
        evenSeed = step % 128;
        int parity = step % 2;
        // Non-null maps to 22, so the != 16 test is true exactly when getPayload returns an
        // object.
        if ((wrapped.getPayload() != null ? 22 : 16) != 16) {
            JsonUtils.truncateStringFields(wrapped.getPayload(), version);
            int inner = oddSeed + 13;
            evenSeed = inner % 128;
            int innerParity = inner % 2;
        }
        int next = evenSeed + 107;
        oddSeed = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Returns the Envelope held since construction, the same one equals compares by id.
     */
    public final Envelope getWrapped() {
        int step = oddSeed + 115;
        evenSeed = step % 128;
        Envelope wrapped;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            wrapped = this.wrapped;
        } else {
            wrapped = this.wrapped;
            Object o = null;
            o.hashCode();
        }
        return wrapped;
    }

    /**
     * Reads a string field with optString, which returns a default instead of null when the key is
     * missing; the key's decode arguments depend on the parity of oddSeed + 101.
     */
    public final String getName() {
        int step = oddSeed + 101;
        evenSeed = step % 128;
        int parity = step % 2;
        int zero = 0;
        JSONObject json;
        String key;
        if ((parity != 0 ? 1 : 0) != 0) {
            json = getJson();
            key = decode(2, '\uaa5f', 2);
        } else {
            json = getJson();
            key = decode(4, '\uaa5f', 4);
        }
        String name = json.optString(key.intern());
        int next = oddSeed + 95;
        evenSeed = next % 128;
        if ((next % 2 != 0 ? 1 : zero) != 0) {
            int length = ((Object[]) null).length;
        }
        return name;
    }

    /**
     * Unlike getName, passes null as the default, so a record without a tag returns null; the key
     * is the same one setTag writes.
     */
    public final String getTag() {
        int step = evenSeed + 85;
        oddSeed = step % 128;
        int parity = step % 2;
        String tag = getJson().optString(decode(3, '\0', 8).intern(), null);
        int next = oddSeed + 81;
        evenSeed = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return tag;
        }
        int quotient = 58 / 0;
        return tag;
    }

    /**
     * Writes the tag under the key getTag reads; in org.json a null tag removes the key, so getTag
     * then returns null. A JSONException from put is swallowed and the method returns early,
     * skipping the counter update.
     */
    public final void setTag(String tag) {
        int step = oddSeed + 51;
        evenSeed = step % 128;
        int parity = step % 2;
        try {
            getJson().put(decode(3, '\0', 8).intern(), tag);
        } catch (JSONException e) {
            return;
        }
        int next = evenSeed + 31;
        oddSeed = next % 128;
        if ((next % 2 == 0 ? 26 : 30) != 30) {
            Object o = null;
            o.hashCode();
        }
    }

    /**
     * Returns the payload's JSON text; a null payload throws NullPointerException.
     */
    @Override
    public final String toString() {
        int step = oddSeed + 107;
        evenSeed = step % 128;
        String jSONObject;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            jSONObject = getJson().toString();
            int length = ((Object[]) null).length;
        } else {
            jSONObject = getJson().toString();
        }
        int next = evenSeed + 13;
        oddSeed = next % 128;
        int parity = next % 2;
        return jSONObject;
    }

    /**
     * True for the same reference, or for another object of exactly this class whose Envelope id
     * equals this one's; the payloads themselves are not compared.
     */
    @Override
    public final boolean equals(Object other) {
        int step = oddSeed + 97;
        evenSeed = step % 128;
        int parity = step % 2;
        int flag = 1;
        // Same reference maps to 1, so the != 93 test returns true only when this == other.
        if ((this == other ? 1 : 93) != 93) {
            return true;
        }
        if (other != null) {
            int next = oddSeed + 87;
            evenSeed = next % 128;
            if (next % 2 != 0) {
                Class thisClass = getClass();
                Class otherClass = other.getClass();
                Object o = null;
                o.hashCode();
                if ((thisClass != otherClass ? 0 : flag) == 0) {
                    return false;
                }
            } else if (getClass() != other.getClass()) {
                return false;
            }
            JsonRecord record = (JsonRecord) other;
            // The id of this record's Envelope must be non-null, since equals is called on it.
            return this.wrapped.getId().equals(record.wrapped.getId());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null payload hashes to 0; otherwise the payload is fetched again and its own hashCode
        // is returned.
        if ((getJson() != null ? 0 : 1) != 0) {
            int step = oddSeed + 11;
            evenSeed = step % 128;
            int parity = step % 2;
            return 0;
        }
        int step = evenSeed + 1;
        oddSeed = step % 128;
        if ((step % 2 == 0 ? 0 : 68) != 0) {
            return getJson().hashCode();
        }
        int hashCode = getJson().hashCode();
        int quotient = 11 / 0;
        return hashCode;
    }

    // Decodes a string from the static table with the key and mask.
    private static String decode(int length, char mask, int offset) {
        int step = oddSeed + 7;
        evenSeed = step % 128;
        int parity = step % 2;
        // Output char i is cipherTable[offset + i] XOR (i * cipherKey) XOR mask, computed as a
        // long and truncated to 16 bits; at i = 0 the key term is 0, so the first char is the
        // table entry XOR mask. Callers intern the result, so repeated keys share one String.
        char[] chars = new char[length];
        for (int index = 0; (index < length ? 0 : 1) == 0; index++) {
            int loopStep = evenSeed + 77;
            oddSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            chars[index] = (char) (int) (cipherTable[offset + index] ^ index * cipherKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * The only place cipherTable is assigned; package-visible so the static block can call it.
     */
    static void initStaticFields() {
        cipherTable = new char[]{};
    }
}
