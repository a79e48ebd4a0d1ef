/*
 * Decrypts a two-char block in place over 16 rounds, using four char keys and an offset that drops
 * by step each round.
 */
package com.dralatec.traceback.integrations.draratix;

public final class CharCipher {
    public static void decryptChars(char[] cipherChars, char key1, char key2, char key3, char key4) {
        char offset = '\ue370';
        int step = 0x9e37;
        for (int i = 0; i < 16; ++i) {
            // Because + binds tighter than ^, three sums are XORed together. The compound -= on a
            // char keeps only 16 bits.
            cipherChars[1] -= (cipherChars[0] << 4) + key3 ^ cipherChars[0] + offset ^ (cipherChars[0] >>> 5) + key4;
            cipherChars[0] -= (cipherChars[1] << 4) + key1 ^ cipherChars[1] + offset ^ (cipherChars[1] >>> 5) + key2;
            offset -= step;
        }
    }
}
