package com.dralatec.traceback.web;

import com.dralatec.traceback.integrations.fyber.IntArithmetic;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

public final class Flags extends JsonBase {

    private static char[] charTable;
    private static char gridSize = '\u0002';
    private static int branchState;
    private static int branchCounter = 1;

    private final boolean primary;
    private final boolean secondary;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/g;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/g;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/g;-><clinit>()V");
        }
    }

    public Flags(ValidationUtils owner) {
        primary = true;
        secondary = true;
        setOwner(owner);
    }

    public final boolean isPrimary() {
        int step = branchState + 29;
        branchCounter = step % 128;
        JSONObject json;
        int length;
        int shift;
        if ((step % 2 == 0 ? 73 : 1) != 73) {
            json = getJson();
            length = 4;
            shift = 78;
        } else {
            json = getJson();
            length = 5;
            shift = 43;
        }
        boolean value = json.optBoolean(decode("", length, (byte) shift).intern(), true);
        int next = branchState + 3;
        branchCounter = next % 128;
        int parity = next % 2;
        return value;
    }

    public final boolean isSecondary() {
        int step = branchCounter + 77;
        branchState = step % 128;
        JSONObject json;
        String key;
        boolean fallback;
        if ((step % 2 != 0 ? 4 : 35) != 4) {
            json = getJson();
            key = decode("", 4, (byte) 96).intern();
            fallback = true;
        } else {
            json = getJson();
            key = decode("", 4, (byte) 11).intern();
            fallback = false;
        }
        return json.optBoolean(key, fallback);
    }

    // Decodes an obfuscated string constant by substituting char pairs through a grid of the char table.
    private static String decode(String source, int length, byte shift) {
        Object chars = source;
        if (source != null) {
            int step = branchCounter + 67;
            branchState = step % 128;
            int parity = step % 2;
            chars = source.toCharArray();
        }
        char[] input = (char[]) chars;
        char[] table = Flags.charTable;
        char size = Flags.gridSize;
        char[] output = new char[length];
        if (length % 2 != 0) {
            int step = branchCounter + 9;
            branchState = step % 128;
            int parity = step % 2;
            length--;
            output[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; (index < length ? 0 : 1) == 0; index += 2) {
                int step = branchState + 9;
                branchCounter = step % 128;
                char first;
                char second;
                pair: {
                    if ((step % 2 == 0 ? 1 : 0) != 1) {
                        first = input[index];
                        second = input[index + 1];
                        if (first == second) {
                            break pair;
                        }
                    } else {
                        first = input[index];
                        second = input[index >> 0];
                        if ((first == second ? 1 : 12) == 1) {
                            break pair;
                        }
                    }
                    int firstRow = IntArithmetic.divide(first, size);
                    int firstColumn = IntArithmetic.remainder(first, size);
                    int secondRow = IntArithmetic.divide(second, size);
                    int secondColumn = IntArithmetic.remainder(second, size);
                    if (firstColumn == secondColumn) {
                        int shiftedFirst = IntArithmetic.previousIndex(firstRow, size);
                        int shiftedSecond = IntArithmetic.previousIndex(secondRow, size);
                        int firstIndex = IntArithmetic.multiplyAdd(shiftedFirst, firstColumn, size);
                        int secondIndex = IntArithmetic.multiplyAdd(shiftedSecond, secondColumn, size);
                        output[index] = table[firstIndex];
                        output[index + 1] = table[secondIndex];
                        int loopStep = branchState + 95;
                        branchCounter = loopStep % 128;
                        int loopParity = loopStep % 2;
                        continue;
                    }
                    if ((firstRow == secondRow ? 20 : 13) != 20) {
                        int firstIndex = IntArithmetic.multiplyAdd(firstRow, secondColumn, size);
                        int secondIndex = IntArithmetic.multiplyAdd(secondRow, firstColumn, size);
                        output[index] = table[firstIndex];
                        output[index + 1] = table[secondIndex];
                        continue;
                    }
                    int loopStep = branchState + 41;
                    branchCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    int shiftedFirst = IntArithmetic.previousIndex(firstColumn, size);
                    int shiftedSecond = IntArithmetic.previousIndex(secondColumn, size);
                    int firstIndex = IntArithmetic.multiplyAdd(firstRow, shiftedFirst, size);
                    int secondIndex = IntArithmetic.multiplyAdd(secondRow, shiftedSecond, size);
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                    continue;
                }
                int loopStep = branchCounter + 75;
                branchState = loopStep % 128;
                if (loopStep % 2 != 0) {
                    output[index] = (char) (first % shift);
                    output[index + 1] = (char) (second << shift);
                } else {
                    output[index] = (char) (first - shift);
                    output[index + 1] = (char) (second - shift);
                }
            }
        }
        return new String(output);
    }

    static void initStatics() {
        charTable = new char[]{};
    }
}
