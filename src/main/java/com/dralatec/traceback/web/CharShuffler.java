/*
 * Splits a char array by seed bits: a char whose bit is set goes to the first four slots, others
 * fill from index four, and the rest go front once the end fills.
 */
package com.dralatec.traceback.web;

public final class CharShuffler {

    public static char[] permute(long seed, char[] input) {
        char[] output = new char[input.length];
        int start = 0;
        int end = 4;
        for (int i = 0; i < input.length; i++) {
            if (((seed >>> i) & 1L) == 1L && start < 4 ||
                    end >= output.length) {
                output[start] = input[i];
                start++;
            } else {
                output[end] = input[i];
                end++;
            }
        }
        return output;
    }
}
