/*
 * Runs the Blowfish Feistel rounds on two 32-bit halves, with a caller-chosen round count, P-array
 * and S-boxes. The final whitening uses the last two P entries. Output goes into temp[0] and
 * temp[1], so temp needs a length of at least 2. For decryption, P is reversed in place during the
 * call and then restored.
 */
package com.dralatec.traceback.integrations.facebook;

public final class BlowfishRounds {
    public static void runRounds(int intA, int intB, boolean forEncryption, final int ROUNDS, int[] P,
                                 int[][] S, final int[] temp) {
        int R = intA;
        int L = intB;
        int temp1;
        int temp2;
        if (!forEncryption) {
            reverseArray(P);
        }
        // ROUNDS must not exceed P.length - 2, or the whitening entries get reused as round keys;
        // 16 rounds with an 18-entry P matches BlowfishBlock.
        for (int i = 0; i < ROUNDS; i++) {
            temp1 = R ^ P[i];
            temp2 = ((S[0][temp1 >>> 24] + S[1][(temp1 >>> 16) & 0xff]
                    ^ S[2][(temp1 >>> 8) & 0xff]) + S[3][temp1 & 0xff]);
            R = L ^ temp2;
            L = temp1;
        }
        temp1 = R ^ P[P.length - 2];
        temp2 = L ^ P[P.length - 1];
        if (!forEncryption) {
            reverseArray(P);
        }
        temp[0] = temp2;
        temp[1] = temp1;
    }

    private static void reverseArray(final int[] P) {
        for (int i = 0; i < P.length / 2; ++i) {
            final int temp = P[i];
            P[i] = P[(P.length - i) - 1];
            P[(P.length - i) - 1] = temp;
        }
    }
}
