/*
 * Runs a Feistel network over a block held as two ints. The caller supplies the round keys and
 * four 256-entry lookup tables, and the result is written to out[0] and out[1].
 */
package com.dralatec.traceback.integrations.draratix;

public final class BlockCipher {
    public static void processBlock(int leftBlock, int rightBlock, boolean isEncryptor, int numOfRounds, int[] keySchedule, int[][] permutations, int[] out) {
        // For decryption the caller's key schedule is reversed in place and reversed back at the
        // end. This lets the same loop and the last two whitening keys serve both directions.
        if (!isEncryptor) {
            reverseArray(keySchedule);
        }
        for (int i = 0; i < numOfRounds; ++i) {
            int permutedLeftBlock = leftBlock ^ keySchedule[i];
            // Each byte of the keyed half, high byte first, indexes one table. Because + binds
            // tighter than ^, the last table value is added before the XOR with rightBlock.
            leftBlock = rightBlock ^ ((permutations[0][permutedLeftBlock >>> 24] + permutations[1][(permutedLeftBlock >>> 16) & 0xff]) ^ permutations[2][(permutedLeftBlock >>> 8) & 0xff]) + permutations[3][permutedLeftBlock & 0xff];
            rightBlock = permutedLeftBlock;
        }
        leftBlock ^= keySchedule[keySchedule.length - 2];
        rightBlock ^= keySchedule[keySchedule.length - 1];
        if (!isEncryptor) {
            reverseArray(keySchedule);
        }
        out[0] = rightBlock;
        out[1] = leftBlock;
    }

    private static void reverseArray(int[] array) {
        for (int i = 0; i < array.length / 2; ++i) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }
}
