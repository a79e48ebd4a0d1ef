/*
 * Holds settings for a view search and lets callers chain setters. It stores ignored names, a
 * maximum depth, a collected-names list, a limit and two flags. Each setter stores its argument
 * and returns this; getters hand back the stored value, so lists are shared with callers rather
 * than copied. Every accessor also updates the static flowCounter and flowSeed, which are shared
 * by all instances and by decode, and their parity picks between branches. The default ignored
 * names are built by decode from keyChars when an instance is created.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewSearchOptions {
    /**
     * Key table read by decode; only initStatics assigns it.
     */
    private static char[] keyChars;
    /**
     * Multiplied by the char index and XORed into each decoded char.
     */
    private static long keyMask = 6470982150323037595L;
    // Counters that only steer the obfuscated branch selection.
    private static int flowCounter;
    private static int flowSeed = 1;
    /**
     * Arrays.asList gives a fixed-size list, so adding to or removing from the default throws
     * UnsupportedOperationException; use setIgnoredNames to replace it.
     */
    private List<String> ignoredNames = Arrays.asList(new String[]{
            decode('\ufd48', 20, 0).intern(),
            decode('\uc41e', 15, 20).intern(),
            ""});
    /**
     * Defaults are depth 7, limit 2 and both flags true; no setter checks ranges.
     */
    private int maxDepth = 7;
    private List<String> collected = new ArrayList<>();
    private int limit = 2;
    private boolean enabled = true;
    private boolean includeSubviews = true;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/cc;-><clinit>()V");
        // keyChars is set only when DexBridge reports the package enabled, timed by
        // StartTimeStats.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/cc;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/cc;-><clinit>()V");
        }
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in these options.
     */
    public final List<String> getIgnoredNames() {
        int step = flowSeed + 93;
        flowCounter = step % 128;
        List<String> names = this.ignoredNames;
        int next = flowSeed + 95;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            return names;
        }
        int broken = 38 / 0;
        return names;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes are seen here.
     */
    public final ViewSearchOptions setIgnoredNames(List<String> list) {
        int step = flowSeed + 39;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            this.ignoredNames = list;
            ((ViewSearchOptions) null).baseHashCode();
        } else {
            this.ignoredNames = list;
        }
        int next = flowCounter + 39;
        flowSeed = next % 128;
        if (next % 2 == 0) {
            int broken = 16 / 0;
        }
        return this;
    }

    public final int getMaxDepth() {
        int step = flowCounter + 1;
        flowSeed = step % 128;
        int depth;
        if (step % 2 != 0) {
            depth = this.maxDepth;
        } else {
            depth = this.maxDepth;
            int length = ((Object[]) null).length;
        }
        return depth;
    }

    /**
     * Any int is accepted, including zero or a negative value.
     */
    public final ViewSearchOptions setMaxDepth(int depth) {
        int step = flowSeed + 31;
        flowCounter = step % 128;
        this.maxDepth = depth;
        int next = flowSeed + 69;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            ((ViewSearchOptions) null).baseHashCode();
        }
        return this;
    }

    /**
     * The default is an empty ArrayList that callers may add to directly through this reference.
     */
    public final List<String> getCollected() {
        int step = flowSeed + 117;
        flowCounter = step % 128;
        List<String> result;
        if (step % 2 != 0) {
            result = this.collected;
            int length = ((Object[]) null).length;
        } else {
            result = this.collected;
        }
        return result;
    }

    /**
     * Replaces the list reference; null is stored as is.
     */
    public final ViewSearchOptions setCollected(List<String> list) {
        int step = flowSeed + 29;
        flowCounter = step % 128;
        this.collected = list;
        int next = flowCounter + 111;
        flowSeed = next % 128;
        return this;
    }

    public final int getLimit() {
        int step = flowCounter + 111;
        flowSeed = step % 128;
        int result = this.limit;
        int next = flowSeed + 27;
        flowCounter = next % 128;
        return result;
    }

    /**
     * No bounds check; the limit stays at 2 until set.
     */
    public final ViewSearchOptions setLimit(int limit) {
        int step = flowSeed + 83;
        flowCounter = step % 128;
        this.limit = limit;
        int next = flowSeed + 1;
        flowCounter = next % 128;
        return this;
    }

    public final boolean isEnabled() {
        int step = flowCounter + 89;
        flowSeed = step % 128;
        boolean result = this.enabled;
        int next = flowSeed + 87;
        flowCounter = next % 128;
        return result;
    }

    public final ViewSearchOptions setEnabled(boolean enabled) {
        int step = flowCounter + 95;
        flowSeed = step % 128;
        if (step % 2 != 0) {
            this.enabled = enabled;
        } else {
            this.enabled = enabled;
            int broken = 25 / 0;
        }
        return this;
    }

    public final boolean isIncludeSubviews() {
        int step = flowSeed + 125;
        flowCounter = step % 128;
        boolean result = this.includeSubviews;
        int next = flowSeed + 83;
        flowCounter = next % 128;
        return result;
    }

    /**
     * Returns this for chaining, like the other setters.
     */
    public final ViewSearchOptions setIncludeSubviews(boolean include) {
        int step = flowSeed + 33;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            this.includeSubviews = include;
        } else {
            this.includeSubviews = include;
            ((ViewSearchOptions) null).baseHashCode();
        }
        return this;
    }

    // Decodes an obfuscated string literal from the shared key table.
    private static String decode(char seed, int length, int start) {
        char[] chars = new char[length];
        int index = 0;
        int step = flowCounter + 61;
        flowSeed = step % 128;
        // Requires start + length to be at most keyChars.length.
        for (; index < length; index++) {
            int next = flowSeed + 113;
            flowCounter = next % 128;
            // Each char is keyChars[start + index] XOR index times keyMask XOR seed, cut to 16
            // bits by the char cast; at index 0 the product is zero, so the first char is just
            // keyChars[start] XOR seed.
            chars[index] = (char) (int) (keyChars[start + index] ^ index * keyMask ^ seed);
        }
        return new String(chars);
    }

    /**
     * Assigns the key table; reached only from the static initializer's enabled branch.
     */
    static void initStatics() {
        keyChars = new char[]{};
    }

    /**
     * Object's identity-based hashCode, since this final class defines no override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
