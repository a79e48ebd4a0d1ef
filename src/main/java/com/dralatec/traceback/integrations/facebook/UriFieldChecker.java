/*
 * Picks out the destination link among an ad's fields for extractDestinationUrl. check accepts a
 * field only when its declared type is exactly android.net.Uri and its current value's string
 * starts with a prefix decoded by unscramble. unscramble decodes a string in pairs, using
 * procQuaternary as a grid whose width is KeysCount. The static counter and phase fields choose
 * branches by parity, as in the other classes of this package.
 */
package com.dralatec.traceback.integrations.facebook;

import android.net.Uri;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;

final class UriFieldChecker implements ObjectFieldChecker {
    private static char[] procQuaternary;
    /**
     * Grid width passed to IntMath to split each character into a row value and a column value.
     */
    private static char KeysCount = 3;
    private static int counter;
    private static int phase = 1;
    private AbstractFacebookAdTracker tracker;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/h$2;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/h$2;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/h$2;-><clinit>()V");
        }
    }

    UriFieldChecker(AbstractFacebookAdTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final boolean check(ObjectField objectField) {
        int step = phase + 61;
        counter = step % 128;
        if (step % 2 == 0) {
            // Compares the field's declared type, not the runtime class of its value.
            if (!objectField.getField().getType().equals(Uri.class)) {
                return false;
            }
        } else {
            boolean isUri = objectField.getField().getType().equals(Uri.class);
            // deliberately throws for one counter parity
            ((UriFieldChecker) null).superHashCode();
            if (!isUri) {
                return false;
            }
        }
        // A null Uri is rejected, so callers may call toString on any accepted value.
        Uri uri = (Uri) objectField.getValue();
        if (uri != null && uri.toString().startsWith(unscramble(7, "", (byte) 21).intern())) {
            step = phase + 7;
            counter = step % 128;
            if (step % 2 == 0) {
                return true;
            }
            int trap = ((Object[]) null).length;
            return true;
        }
        return false;
    }

    // decodes an obfuscated string with a grid substitution over procQuaternary
    private static String unscramble(int length, String encoded, byte shift) {
        char[] charArray11 = null;
        int step = phase + 103;
        counter = step % 128;
        if (step % 2 != 0) {
            // deliberately throws for one counter parity
            int trap = 51 / 0;
        }
        if (encoded != null) {
            charArray11 = encoded.toCharArray();
            counter = (phase + 43) % 128;
        }
        char[] resArray = procQuaternary;
        char keysCount = KeysCount;
        char[] result = new char[length];
        // For an odd length, the last character is only shifted down by shift and is left out of
        // the pair loop.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (charArray11[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = charArray11[i];
                char second = charArray11[i + 1];
                // Two equal characters are each shifted down by shift instead of being looked up
                // in the grid.
                if (first == second) {
                    counter = (phase + 81) % 128;
                    result[i] = (char) (first - shift);
                    result[i + 1] = (char) (second - shift);
                } else {
                    int row1 = IntMath.divide(first, keysCount);
                    int col1 = IntMath.remainder(first, keysCount);
                    int row2 = IntMath.divide(second, keysCount);
                    int col2 = IntMath.remainder(second, keysCount);
                    // When the column values match, both row values pass through wrapDecrement;
                    // when the rows match, the columns do.
                    if (col1 == col2) {
                        int newRow1 = IntMath.wrapDecrement(row1, keysCount);
                        int newRow2 = IntMath.wrapDecrement(row2, keysCount);
                        result[i] = resArray[IntMath.multiplyAdd(newRow1, col1, keysCount)];
                        result[i + 1] = resArray[IntMath.multiplyAdd(newRow2, col2, keysCount)];
                    } else if (row1 == row2) {
                        int newCol1 = IntMath.wrapDecrement(col1, keysCount);
                        int newCol2 = IntMath.wrapDecrement(col2, keysCount);
                        result[i] = resArray[IntMath.multiplyAdd(row1, newCol1, keysCount)];
                        result[i + 1] = resArray[IntMath.multiplyAdd(row2, newCol2, keysCount)];
                    } else {
                        // Otherwise each character takes the other's column value, a rectangle
                        // swap in the grid.
                        int index1 = IntMath.multiplyAdd(row1, col2, keysCount);
                        int index2 = IntMath.multiplyAdd(row2, col1, keysCount);
                        result[i] = resArray[index1];
                        result[i + 1] = resArray[index2];
                    }
                }
            }
        }
        return new String(result);
    }

    static void initStaticFields() {
        procQuaternary = new char[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
