/*
 * Enciphers or deciphers one block of four 16-bit chars with 16 Feistel rounds. The result is
 * written back into the char array and also returned as two ints. The round function draws on the
 * four lookup tables in AesTables.tables.
 */
package com.dralatec.traceback.web;

public final class BlowfishCipher {

    public static int[] encryptBlock(char[] block,
                                     int[] key,
                                     boolean decrypt) {

        // Packs two chars into each int: block[0] = 0x0001 and block[1] = 0x0002 give 0x00010002.
        int left = (block[0] << 16) + block[1];
        int right = (block[2] << 16) + block[3];

        // The reversal is undone at the end, so key is changed only for the length of the call.
        if (!decrypt) {
            reverseKey(key);
        }

        for (int i = 0; i < 16; i++) {
            left = left ^ key[i];

            right = right ^ roundFunction(left);

            int tmp = left;
            left = right;
            right = tmp;
        }

        // key[16] and key[17] are read here, so key needs at least 18 entries.
        int tmp = right ^ key[17];
        left = left ^ key[16];
        right = tmp;

        int[] output = { right, left };

        // The unsigned shift and the char casts split each int back into its high and low 16-bit
        // halves.
        block[0] = (char)(output[0] >>> 16);
        block[1] = (char) output[0];
        block[2] = (char)(output[1] >>> 16);
        block[3] = (char) output[1];

        if (!decrypt) {
            reverseKey(key);
        }

        return output;

    }

    private static void reverseKey(int[] key) {
        for (int i = 0; i < (key.length/2); i++) {
            int tmp = key[i];
            key[i] = key[key.length - i - 1];
            key[key.length - i - 1] = tmp;
        }
    }

    private static int roundFunction(int block) {
        // Each byte of the input, from top to bottom, indexes its own table; the unsigned shifts
        // keep every index in 0..255.
        return (((
                AesTables.tables.lookup[0][block >>> 24] +
                        AesTables.tables.lookup[1][(block >>> 16) & 0xff]) ^
                AesTables.tables.lookup[2][(block >>> 8) & 0xff]) +
                AesTables.tables.lookup[3][block & 0xff]);
    }

}
