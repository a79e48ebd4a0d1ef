/*
 * Enciphers or deciphers one 64-bit block given as four chars. It uses a 16-round Feistel network
 * with an 18-entry key schedule and the four tables of BlowfishSBoxes.sharedInstance. The block is
 * rewritten in place and also returned as two ints.
 */
package com.dralatec.traceback.integrations.draratix;

public final class BlowfishCipher {
    public static int[] cipherBlock(char[] blockChars, int[] keySchedule, boolean isEncryptor) {
        // Chars are unsigned, so each pair packs without sign extension: 0x0001 and 0x0002 give
        // 0x00010002.
        int leftBlock = (blockChars[0] << 16) + blockChars[1];
        int rightBlock = (blockChars[2] << 16) + blockChars[3];
        if (!isEncryptor) {
            reverseKeys(keySchedule);
        }
        for (int i = 0; i < 16; ++i) {
            leftBlock ^= keySchedule[i];
            rightBlock ^= roundFunction(leftBlock);
            int temp = leftBlock;
            leftBlock = rightBlock;
            rightBlock = temp;
        }
        leftBlock ^= keySchedule[16];
        rightBlock ^= keySchedule[17];
        int[] cipherValues = new int[] { rightBlock, leftBlock };
        blockChars[0] = (char)(rightBlock >>> 16);
        blockChars[1] = (char)rightBlock;
        blockChars[2] = (char)(leftBlock >>> 16);
        blockChars[3] = (char)leftBlock;
        // Puts back the key order that was reversed for decryption above, so the caller's schedule
        // is unchanged afterwards.
        if (!isEncryptor) {
            reverseKeys(keySchedule);
        }
        return cipherValues;
    }

    private static void reverseKeys(int[] keys) {
        for (int i = 0; i < keys.length / 2; ++i) {
            int temp = keys[i];
            keys[i] = keys[keys.length - i - 1];
            keys[keys.length - i - 1] = temp;
        }
    }

    private static int roundFunction(int value) {
        BlowfishSBoxes s = BlowfishSBoxes.sharedInstance;
        return ((s.table[0][value >>> 24] + s.table[1][(value >>> 16) & 0xff]) ^ s.table[2][(value >>> 8) & 0xff]) + s.table[3][value & 0xff];
    }
}
