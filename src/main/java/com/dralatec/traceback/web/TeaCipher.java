/*
 * Undoes 16 rounds in place on a block of two 16-bit chars, using four 16-bit key parts.
 */
package com.dralatec.traceback.web;

public final class TeaCipher {

    public static void teaDecrypt(char[] block, char key3, char key2, char key1, char key0) {
        char delta = 0x9E37;

        // delta * 16, truncated to 16 bits
        char sum = 0xE370;
        char n = 16;

        while (n-- > 0) {
            block[1] -= ((block[0] << 4) + key1) ^ (block[0] + sum) ^ ((block[0] >>> 5) + key0);
            block[0] -= ((block[1] << 4) + key3) ^ (block[1] + sum) ^ ((block[1] >>> 5) + key2);
            // After 16 subtractions of delta, sum wraps back to zero.
            sum -= delta;
        }
    }

}
