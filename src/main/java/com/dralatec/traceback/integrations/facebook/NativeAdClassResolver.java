/*
 * Checks at runtime whether a native-ad listener class can be loaded, using one of two resolvers:
 * one refers to the class directly, the other looks it up by name. createResolver picks the
 * resolver from a boolean, and checkResolvable calls its findClass, logs one of two debug messages
 * and turns any Throwable into false. The by-name resolver builds the class name with a
 * table-based pair decoder, and that table is assigned by loadTable from its static initializer.
 * Both static initializers log, then time their setup work only when the SDK check passes.
 */
package com.dralatec.traceback.integrations.facebook;

import com.facebook.ads.NativeAdListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

abstract class NativeAdClassResolver {

    private static int shiftKey = 58;
    private static int state = 0;
    private static int stateIndex = 1;

    /**
     * A true argument gives the resolver that names the listener class directly; false gives the
     * one that looks it up with Class.forName, so its failure shows up only as
     * ClassNotFoundException from findClass.
     */
    static NativeAdClassResolver createResolver(boolean hasNativeAdListener) {
        int step = state;
        stateIndex = (step + 111) % 128;
        int parity = (step + 111) % 2;
        if (hasNativeAdListener) {
            NativeAdClassResolver nativeAdListenerResolver = new NativeAdListenerResolver((byte) 0);
            int nextStep = state;
            stateIndex = (nextStep + 27) % 128;
            if ((nextStep + 27) % 2 == 0) {
                Object[] objects = null;
                int length = objects.length;
            }
            return nativeAdListenerResolver;
        }
        return new ReflectiveClassResolver((byte) 0);
    }

    /**
     * Subclasses either return the class or throw; callers go through checkResolvable, which
     * absorbs any failure.
     */
    abstract Class<?> findClass() throws ClassNotFoundException;

    /**
     * Catching Throwable rather than only ClassNotFoundException means linkage errors from a class
     * that is absent at runtime also yield false. Both log calls use the same tag and differ only
     * in the message, and true is returned only when findClass returned normally.
     */
    final boolean checkResolvable() {
        int step = state;
        stateIndex = (step + 39) % 128;
        int parity = (step + 39) % 2;
        try {
            findClass();
            LogUtils.LogDebug(decode(153, 33, "", 19, true).intern(), decode(153, 35, "", 30, true).intern());
        } catch (Throwable e) {
            LogUtils.LogDebug(decode(153, 33, "", 19, true).intern(), decode(153, 40, "", 32, false).intern());
            return false;
        }
        int endStep = state;
        stateIndex = (endStep + 91) % 128;
        int endParity = (endStep + 91) % 2;
        return true;
    }

    /** Decodes a string by shifting each char, then optionally rotating and reversing the result. */
    private static String decode(int offset, int length, String encoded, int rotation, boolean reverse) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[length];
        int step = state;
        stateIndex = (step + 27) % 128;
        int parity = (step + 27) % 2;
        for (int index = 0; index < length; index++) {
            decoded[index] = (char) (source[index] + offset);
            decoded[index] -= shiftKey;
        }
        // Rotates left by rotation places, for example "abcde" with rotation 2 becomes "cdeab".
        // rotation must not exceed length, or the arraycopy calls throw.
        if (rotation > 0) {
            int rotateStep = stateIndex;
            state = (rotateStep + 83) % 128;
            int rotateParity = (rotateStep + 83) % 2;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            int index = 0;
            while (index < length) {
                int reverseStep = stateIndex;
                state = (reverseStep + 123) % 128;
                if ((reverseStep + 123) % 2 != 0) {
                    result[index] = decoded[length << index << 1];
                    index += 74;
                    continue;
                }
                // Mirrors the array, so index 0 takes the last char and index length-1 takes the
                // first.
                result[index] = decoded[length - index - 1];
                index++;
            }
        } else {
            result = decoded;
        }
        return new String(result);
    }

    static void initStatics() {
    }

    static {
        // Logs the initializer run, then wraps initStatics in start and stop timing calls only if
        // the SDK check passes; initStatics has an empty body.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/g;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/g;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/g;-><clinit>()V");
        }
    }

    /**
     * Resolves the listener class by a decoded name instead of a direct reference.
     */
    static final class ReflectiveClassResolver extends NativeAdClassResolver {
        /**
         * Read by decode as its lookup table; it is assigned only when the static initializer's
         * SDK check passes, and otherwise stays null.
         */
        private static char[] table;
        /**
         * Passed to decode as the divisor, which splits each char into a quotient and a remainder.
         */
        private static char offset = 5;
        private static int counter;
        private static int seed = 1;

        static {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/g$b;-><clinit>()V");
            if (DexBridge.isSDKEnabled("com.dralatec")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/g$b;-><clinit>()V");
                loadTable();
                instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/g$b;-><clinit>()V");
            }
        }

        private ReflectiveClassResolver() {
        }

        ReflectiveClassResolver(byte marker) {
            this();
        }

        @Override
        final Class<?> findClass() throws ClassNotFoundException {
            int step = seed;
            counter = (step + 31) % 128;
            int parity = (step + 31) % 2;
            // A ClassNotFoundException from Class.forName propagates to checkResolvable, which
            // reports it as false.
            Class<?> cls = Class.forName(decode(33, (byte) 50, "").intern());
            int nextStep = seed;
            counter = (nextStep + 35) % 128;
            if ((nextStep + 35) % 2 == 0) {
                return cls;
            }
            ((ReflectiveClassResolver) null).superHashCode();
            return cls;
        }

        /** Decodes a string pair by pair, substituting chars through the lookup table. */
        private static String decode(int length, byte shift, String encoded) {
            char[] source = null;
            if (encoded != null) {
                int step = counter;
                seed = (step + 47) % 128;
                int parity = (step + 47) % 2;
                source = encoded.toCharArray();
            }
            char[] lookup = table;
            char divisor = offset;
            char[] decoded = new char[length];
            int index = 0;
            // For odd lengths the last char only has shift subtracted, and the pair loop then
            // covers the rest: with length 33, index 32 is handled here and 16 pairs cover indices
            // 0 to 31.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (source[length] - shift);
            }
            if (length > 1) {
                while (index < length) {
                    char first = source[index];
                    int next = index + 1;
                    char second = source[next];
                    // Identical chars in a pair bypass the table and have shift subtracted, like
                    // the odd trailing char.
                    if (first == second) {
                        int step = seed;
                        counter = (step + 61) % 128;
                        int parity = (step + 61) % 2;
                        decoded[index] = (char) (first - shift);
                        decoded[next] = (char) (second - shift);
                        int endStep = seed;
                        counter = (endStep + 93) % 128;
                        int endParity = (endStep + 93) % 2;
                    } else {
                        int firstQuotient = IntMath.divide(first, divisor);
                        int firstRemainder = IntMath.remainder(first, divisor);
                        int secondQuotient = IntMath.divide(second, divisor);
                        int secondRemainder = IntMath.remainder(second, divisor);
                        // When the remainders match, each char's quotient goes through
                        // wrapDecrement and is recombined with its own remainder to index the
                        // table.
                        if (firstRemainder == secondRemainder) {
                            int firstShifted = IntMath.wrapDecrement(firstQuotient, divisor);
                            int secondShifted = IntMath.wrapDecrement(secondQuotient, divisor);
                            decoded[index] = lookup[IntMath.multiplyAdd(firstShifted, firstRemainder, divisor)];
                            decoded[next] = lookup[IntMath.multiplyAdd(secondShifted, secondRemainder, divisor)];
                        } else if (firstQuotient == secondQuotient) {
                            int firstShifted = IntMath.wrapDecrement(firstRemainder, divisor);
                            int secondShifted = IntMath.wrapDecrement(secondRemainder, divisor);
                            decoded[index] = lookup[IntMath.multiplyAdd(firstQuotient, firstShifted, divisor)];
                            decoded[next] = lookup[IntMath.multiplyAdd(secondQuotient, secondShifted, divisor)];
                        } else {
                            decoded[index] = lookup[IntMath.multiplyAdd(firstQuotient, secondRemainder, divisor)];
                            decoded[next] = lookup[IntMath.multiplyAdd(secondQuotient, firstRemainder, divisor)];
                        }
                    }
                    index += 2;
                }
            }
            return new String(decoded);
        }

        /**
         * Runs only from the static initializer, which sets the table before any decode call here.
         */
        static void loadTable() {
            table = new char[]{};
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Refers to the listener class directly.
     */
    static final class NativeAdListenerResolver extends NativeAdClassResolver {
        private NativeAdListenerResolver() {
        }

        NativeAdListenerResolver(byte marker) {
            this();
        }

        @Override
        final Class<?> findClass() {
            // A class literal cannot raise ClassNotFoundException. If the class is missing at
            // runtime, the failure comes as a linkage error when this line runs, which
            // checkResolvable still catches as a Throwable.
            return NativeAdListener.class;
        }
    }
}
