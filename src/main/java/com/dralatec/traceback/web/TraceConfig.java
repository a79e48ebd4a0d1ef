/*
 * Mutable settings holder for a timeout, a retry limit, a buffer size, allow, deny and tag lists,
 * an endpoint, a token and an enabled switch. The constructor fills defaults, decoding the
 * endpoint and token from cipherTable with decode, so it depends on the static block having run
 * initStaticFields. Setters return this so calls chain, e.g. new
 * TraceConfig().setToken(t).setEnabled(true). The three list setters copy their argument, while
 * the list getters return the stored list itself, so callers can change it in place. Getters and
 * setters also update the shared evenSeed and oddSeed counters.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Configuration for TraceBack.
 */
public final class TraceConfig {

    /**
     * Source characters for decode; the endpoint default reads entries 0 to 6 and the token
     * default entries 7 to 15.
     */
    private static char[] cipherTable;

    /**
     * Multiplied by the character index and XORed into each table character in decode.
     */
    private static long cipherKey = -2091488132686582789L;

    // Counters that only steer branches which are never taken.
    private static int evenSeed;

    private static int oddSeed = 1;

    /**
     * Starts at 120000 ms; setTimeoutMillis stores any int without a range check.
     */
    private int timeoutMillis;

    /**
     * Starts at 40; any int, including zero or negative, can be set.
     */
    private int maxRetries;

    /**
     * Starts at 9985; setBufferSize stores any int as given.
     */
    private int bufferSize;

    /**
     * Replaced by a copy in setAllowList but returned directly by getAllowList.
     */
    private List<String> allowList;

    private List<String> denyList;

    private List<String> tags;

    /**
     * Default is decoded from table offsets 0 to 6; setEndpoint may store null.
     */
    private String endpoint;

    /**
     * Default is decoded from table offsets 7 to 15; setToken may store null.
     */
    private String token;

    /**
     * Starts false, so a new configuration reports disabled until setEnabled(true).
     */
    private boolean enabled;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/cu;-><clinit>()V");
        // When DexBridge reports the SDK disabled, initStaticFields is skipped and cipherTable
        // stays null.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/cu;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/i/cu;-><clinit>()V");
        }
    }

    public TraceConfig(){
        // TimeUnit turns 120 seconds into 120000 milliseconds as a long; the int cast keeps the
        // value since it is far below Integer.MAX_VALUE.
        this.timeoutMillis = (int) TimeUnit.SECONDS.toMillis(120);
        this.maxRetries = 40;
        this.bufferSize = 9985;
        // Each list starts empty and separate, so changes to one never show in another.
        this.allowList = new ArrayList<String>();
        this.denyList = new ArrayList<String>();
        this.tags = new ArrayList<String>();
        // Both defaults read cipherTable, so constructing a configuration needs the table set
        // first; interning makes equal defaults share one String.
        this.endpoint = decode(7, '\u7280', 0).intern();
        this.token = decode(9, '\0', 7).intern();
        this.enabled = false;
    }

    /**
     * @return The end-point
     */
    public final String getEndpoint() {
        int step = evenSeed + 71;
        oddSeed = step % 128;
        String endpoint;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            endpoint = this.endpoint;
            Object o = null;
            o.hashCode();
        } else {
            endpoint = this.endpoint;
        }
        return endpoint;
    }

    /**
     * @param endpoint    the end-point
     *
     * @return This configuration object, for chaining calls.
     */
    public final TraceConfig setEndpoint(String endpoint) {
        // No validation; null or any text is stored as given and returned by getEndpoint.
        int step = oddSeed + 57;
        evenSeed = step % 128;
        int parity = step % 2;
        this.endpoint = endpoint;
        int next = oddSeed + 113;
        evenSeed = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            Object o = null;
            o.hashCode();
        }
        return this;
    }

    /**
     * @return The token
     */
    public final String getToken() {
        // Returns the token as stored, which may be null after setToken(null).
        int step = evenSeed + 77;
        oddSeed = step % 128;
        String token;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            token = this.token;
        } else {
            token = this.token;
            int length = ((Object[]) null).length;
        }
        int next = evenSeed + 55;
        oddSeed = next % 128;
        int parity = next % 2;
        return token;
    }

    /**
     * @param token    the token
     *
     * @return This configuration object, for chaining calls.
     */
    public final TraceConfig setToken(String token) {
        // Stores the token unchecked; null is accepted.
        int step = evenSeed + 111;
        oddSeed = step % 128;
        if ((step % 2 != 0 ? 14 : 2) != 14) {
            this.token = token;
            int length = ((Object[]) null).length;
        } else {
            this.token = token;
        }
        return this;
    }

    /**
     * @return The timeout in milliseconds.
     */
    public final int getTimeoutMillis() {
        int step = evenSeed + 19;
        oddSeed = step % 128;
        int parity = step % 2;
        int timeoutMillis = this.timeoutMillis;
        int next = oddSeed + 119;
        evenSeed = next % 128;
        int nextParity = next % 2;
        return timeoutMillis;
    }

    /**
     * @param timeoutMillis    The timeout in milliseconds.
     *
     * @return This configuration object, for chaining calls.
     */
    public final TraceConfig setTimeoutMillis(int timeoutMillis) {
        // Stores the value unchanged, even zero or negative; nothing here converts units.
        int step = evenSeed + 59;
        oddSeed = step % 128;
        int parity = step % 2;
        this.timeoutMillis = timeoutMillis;
        int next = oddSeed + 97;
        evenSeed = next % 128;
        if ((next % 2 != 0 ? 73 : 66) != 73) {
            return this;
        }
        Object o = null;
        o.hashCode();
        return this;
    }

    /**
     * @return Maximal number of retries
     */
    public final int getMaxRetries() {
        int step = evenSeed + 11;
        oddSeed = step % 128;
        int maxRetries;
        if ((step % 2 == 0 ? 57 : 50) != 50) {
            maxRetries = this.maxRetries;
            int quotient = 37 / 0;
        } else {
            maxRetries = this.maxRetries;
        }
        int next = evenSeed + 109;
        oddSeed = next % 128;
        if ((next % 2 == 0 ? 17 : 74) != 17) {
            return maxRetries;
        }
        int length = ((Object[]) null).length;
        return maxRetries;
    }

    /**
     * @param maxRetries    Maximal number of retries
     *
     * @return This configuration object, for chaining calls.
     */
    public final TraceConfig setMaxRetries(int maxRetries) {
        // Stores the limit unchanged; negative values are not rejected.
        int step = oddSeed + 19;
        evenSeed = step % 128;
        if ((step % 2 != 0 ? 12 : 63) != 63) {
            this.maxRetries = maxRetries;
            int quotient = 83 / 0;
        } else {
            this.maxRetries = maxRetries;
        }
        int next = oddSeed + 39;
        evenSeed = next % 128;
        int parity = next % 2;
        return this;
    }

    /**
     * @return Size of the buffer
     */
    public final int getBufferSize() {
        int step = evenSeed + 55;
        oddSeed = step % 128;
        int bufferSize;
        if ((step % 2 == 0 ? 84 : 25) != 25) {
            bufferSize = this.bufferSize;
            Object o = null;
            o.hashCode();
        } else {
            bufferSize = this.bufferSize;
        }
        return bufferSize;
    }

    /**
     * @param bufferSize    Size of the buffer
     *
     * @return This configuration object, for chaining calls.
     */
    public final TraceConfig setBufferSize(int bufferSize) {
        // Stores the size unchanged; zero or negative values are accepted.
        int step = evenSeed + 53;
        oddSeed = step % 128;
        int parity = step % 2;
        this.bufferSize = bufferSize;
        int next = oddSeed + 49;
        evenSeed = next % 128;
        int nextParity = next % 2;
        return this;
    }

    /**
     * Returns the live list, so adding to it changes this configuration without a setter call.
     */
    public final List<String> getAllowList() {
        int step = oddSeed + 53;
        evenSeed = step % 128;
        int parity = step % 2;
        List<String> allowList = this.allowList;
        int next = oddSeed + 109;
        evenSeed = next % 128;
        if ((next % 2 != 0 ? 22 : 38) != 22) {
            return allowList;
        }
        int length = ((Object[]) null).length;
        return allowList;
    }

    /**
     * @param allowList    the list, copied
     *
     * @return This configuration object, for chaining calls.
     */
    public final TraceConfig setAllowList(List<String> allowList) {
        // Copies into a new ArrayList, so later changes to the caller's list do not reach this
        // configuration; a null argument throws NullPointerException from the ArrayList
        // constructor.
        this.allowList = new ArrayList(allowList);
        int step = evenSeed + 89;
        oddSeed = step % 128;
        int parity = step % 2;
        return this;
    }

    /**
     * Returns the live list, so edits made by the caller are kept.
     */
    public final List<String> getDenyList() {
        int step = evenSeed + 119;
        oddSeed = step % 128;
        int parity = step % 2;
        List<String> denyList = this.denyList;
        int next = oddSeed + 31;
        evenSeed = next % 128;
        int nextParity = next % 2;
        return denyList;
    }

    /**
     * @param denyList    the list, copied
     *
     * @return This configuration object, for chaining calls.
     */
    public final TraceConfig setDenyList(List<String> denyList) {
        // Copies the argument like setAllowList; a null list throws NullPointerException.
        this.denyList = new ArrayList(denyList);
        int step = oddSeed + 47;
        evenSeed = step % 128;
        if ((step % 2 != 0 ? 13 : 38) != 38) {
            int length = ((Object[]) null).length;
        }
        return this;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<String> getTags(){
        int step = oddSeed + 97;
        evenSeed = step % 128;
        List<String> tags;
        if ((step % 2 != 0 ? 57 : 75) != 57) {
            tags = this.tags;
        } else {
            tags = this.tags;
            int length = ((Object[]) null).length;
        }
        int next = oddSeed + 9;
        evenSeed = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            Object o = null;
            o.hashCode();
        }
        return tags;
    }

    public final TraceConfig setTags(List<String> tags){
        // Copies the argument; a null list throws NullPointerException before any counter update.
        this.tags = new ArrayList(tags);
        int step = evenSeed + 101;
        oddSeed = step % 128;
        if ((step % 2 == 0 ? 59 : 5) != 59) {
            return this;
        }
        int quotient = 67 / 0;
        return this;
    }

    /**
     * @return False if disabled
     */
    public final boolean isEnabled() {
        // Reports the flag as last set; false for a fresh configuration.
        int step = evenSeed + 87;
        oddSeed = step % 128;
        int parity = step % 2;
        boolean enabled = this.enabled;
        int next = evenSeed + 101;
        oddSeed = next % 128;
        if ((next % 2 == 0 ? 59 : 14) != 14) {
            int quotient = 32 / 0;
        }
        return enabled;
    }

    /**
     * @param enabled    False if disabled
     *
     * @return This configuration object, for chaining calls.
     */
    public final TraceConfig setEnabled(boolean enabled) {
        // Stores the flag and returns this for chaining.
        int step = evenSeed + 83;
        oddSeed = step % 128;
        if ((step % 2 == 0 ? 33 : 27) != 27) {
            this.enabled = enabled;
            Object o = null;
            o.hashCode();
        } else {
            this.enabled = enabled;
        }
        int next = evenSeed + 85;
        oddSeed = next % 128;
        if ((next % 2 == 0 ? 78 : 62) != 78) {
            return this;
        }
        int length = ((Object[]) null).length;
        return this;
    }

    // Decodes a string from the static table with the key and mask.
    private static String decode(int length, char mask, int offset) {
        int step = oddSeed + 119;
        evenSeed = step % 128;
        char[] chars;
        int index;
        if ((step % 2 != 0 ? 7 : 42) != 7) {
            chars = new char[length];
            index = 0;
        } else {
            chars = new char[length];
            index = 1;
        }
        for (; index < length; index++) {
            int loopStep = evenSeed + 49;
            oddSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each char is cipherTable[offset + index] XOR (index * cipherKey) XOR mask, computed
            // as a long and cut to 16 bits; at index 0 the key term is 0, so the char is the table
            // entry XOR mask. The endpoint call uses offset 0 and length 7, reading entries 0 to
            // 6.
            chars[index] = (char) (int) (cipherTable[offset + index] ^ index * cipherKey ^ mask);
        }
        String decoded = new String(chars);
        int next = evenSeed + 85;
        oddSeed = next % 128;
        if ((next % 2 == 0 ? 88 : 9) != 88) {
            return decoded;
        }
        Object o = null;
        o.hashCode();
        return decoded;
    }

    /**
     * The only place cipherTable is assigned; package-visible so the static block can call it.
     */
    static void initStaticFields() {
        cipherTable = new char[]{};
    }
}
