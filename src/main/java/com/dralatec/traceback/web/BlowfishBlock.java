/*
 * Runs a Feistel network over one 64-bit block held as two ints and writes the result into output.
 * Each round XORs the left half with the next subkey, mixes its four bytes through the four S-box
 * tables, and swaps the halves. Decryption runs the same rounds after reversing the subkey array
 * in place.
 */
package com.dralatec.traceback.web;

public final class BlowfishBlock {

    public static void processBlock(int left,
                                    int right,
                                    boolean forEncryption,
                                    int nrOfRounds,
                                    int[] S,
                                    int[][] SBoxes,
                                    int[] output) {

        // Reversing mutates the caller's S; it is reversed back before returning, so S must not be
        // used by another call at the same time.
        if (!forEncryption) {
            reverseKey(S);
        }

        for (int i = 0; i < nrOfRounds; i++) {
            left = left ^ S[i];

            int a = unsignedShifting(left, 24);
            int b = unsignedShifting(left, 16) & 0xff;
            int c = unsignedShifting(left, 8) & 0xff;
            int d = left & 0xff;

            int tmpRight = left;
            left = right ^
                    ((SBoxes[0][a] + SBoxes[1][b]) ^ SBoxes[2][c]) + SBoxes[3][d];
            right = tmpRight;
        }

        // The last two entries of S whiten the halves; with 16 rounds and 18 entries these are
        // S[16] and S[17].
        int tmpLeft = left ^ S[S.length - 2];
        right = right ^ S[S.length - 1];
        left = tmpLeft;

        if (!forEncryption) {
            reverseKey(S);
        }

        output[0] = right;
        output[1] = left;
    }

    /**
     * Behaves like >>>: for a negative value the arithmetic shift fills the top bits with ones,
     * and the mask clears them. With 24 shifts, a >> 23 is 0xFFFFFF00, so the mask is 0x000000FF.
     */
    private static int unsignedShifting(int value, int nrOfRightShifts) {
        if (value < 0) {
            int a = (1 << 31);
            int b = a >> (nrOfRightShifts - 1);
            b = ~b;
            return (value >> nrOfRightShifts) & b;
        } else {
            return value >> nrOfRightShifts;
        }
    }

    private static void reverseKey(int[] key) {
        for (int i = 0; i < (key.length/2); i++) {
            int tmp = key[i];
            key[i] = key[key.length - i - 1];
            key[key.length - i - 1] = tmp;
        }
    }

}
