/*
 * Updates slot (i + 3) % 4 of both four-char arrays with multiply-add results taken modulo, and
 * divided by, 0xFFFF.
 */
package com.dralatec.traceback.web;

public final class CharMixer {
	public static void mixPair(char[] pairA, char[] pairB, int i) {
		char tmpA = (char) ((pairA[i % 4] * 0x7FCE + pairB[(i + 2) % 4]) % 0xFFFF);
		pairB[(i + 3) % 4] = (char) ((pairA[(i + 3) % 4] * 0x7FCE + pairB[(i + 2) % 4]) / 0xFFFF);
		pairA[(i + 3) % 4] = tmpA;
	}

}
