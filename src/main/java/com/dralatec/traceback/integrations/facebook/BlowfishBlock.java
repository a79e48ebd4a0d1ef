/*
 * Runs one Blowfish block operation in place: a 64-bit block held as four 16-bit chars goes
 * through 16 Feistel rounds using an 18-entry subkey array and the S-boxes in
 * CipherTables.INSTANCE. For decryption, the key array is reversed in place before the rounds and
 * reversed back afterwards. The result is written into chars and also returned as two ints.
 */
package com.dralatec.traceback.integrations.facebook;

public final class BlowfishBlock {

    public static int[] processBlock(char[] chars, int[] key, boolean forEncryption) {
        // Chars are unsigned, so chars[0] = 0x0001 and chars[1] = 0x0002 pack to 0x00010002.
        int intA = (chars[0] << 16) + chars[1];
        int intB = (chars[2] << 16) + chars[3];
        int temp1;
        int temp2;
        if (!forEncryption) {
            reverseArray(key);
        }
        for (int i = 0; i < 16; i++) {
            temp1 = intA ^ key[i];
            temp2 = intB ^ feistelF(temp1);
            intA = temp2;
            intB = temp1;
        }
        // Final whitening with the last two subkeys. Taking the halves in swapped order undoes the
        // swap made by the 16th round.
        temp1 = intA ^ key[16];
        temp2 = intB ^ key[17];
        int[] ints = new int[2];
        ints[0]=temp2;
        ints[1]=temp1;
        temp1=temp2;
        temp2=ints[1];
        chars[0] = (char) (temp1 >>> 16);
        chars[1] = (char) temp1;
        chars[2] = (char) (temp2 >>> 16);
        chars[3] = (char) temp2;
        if (!forEncryption) {
            reverseArray(key);
        }
        return ints;
    }

    private static void reverseArray(final int[] P) {
        for (int i = 0; i < P.length / 2; ++i) {
            final int temp = P[i];
            P[i] = P[(P.length - i) - 1];
            P[(P.length - i) - 1] = temp;
        }
    }

    private static int feistelF(int x) {
        CipherTables ctables = CipherTables.INSTANCE;
        int[][] S = ctables.sBoxes;
        // Top byte via >>> 24 needs no mask; int addition wraps on overflow.
        return ((S[0][x >>> 24] + S[1][(x >>> 16) & 0xff] ^ S[2][(x >>> 8)
                & 0xff]) + S[3][x & 0xff]);
    }
}
