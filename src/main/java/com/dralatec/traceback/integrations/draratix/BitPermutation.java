/*
 * Reorders a char array by a bit mask, writing the result into a new array of the same length.
 */
package com.dralatec.traceback.integrations.draratix;

public final class BitPermutation {
    public static char[] permuteByMask(long mask, char[] values) {
        char[] permutedValues = new char[values.length];

        int permutedIndex = 0;
        int nonPermutedIndex = 4;

        for (int i = 0; i < values.length; i++) {
            // Bit i of mask sends values[i] to slots 0–3; other values fill from slot 4, and once
            // that tail is full the rest go to the front. For example, mask 0b0101 with abcdef
            // gives acefbd.
            if ((permutedIndex < 4 && ((mask >>> i) & 1) == 1) || nonPermutedIndex >= permutedValues.length) {
                permutedValues[permutedIndex++] = values[i];
            } else {
                permutedValues[nonPermutedIndex++] = values[i];
            }
        }

        return permutedValues;
    }
}
