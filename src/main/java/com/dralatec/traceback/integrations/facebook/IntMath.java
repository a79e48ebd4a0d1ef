/*
 * Integer helpers using Java's truncating division and wrapping multiplication; a zero denominator
 * throws ArithmeticException.
 */
package com.dralatec.traceback.integrations.facebook;

public final class IntMath {

    public static int divide(int numerator, int denominator) {
        return numerator / denominator;
    }

    public static int remainder(int numerator, int denominator) {
        return numerator % denominator;
    }

    public static int wrapDecrement(int my, int modulus) {
        // Steps back one with wraparound for my in [0, modulus): my = 0 with modulus = 5 gives 4,
        // and my = 3 gives 2.
        return (my + modulus - 1) % modulus;
    }

    public static int multiplyAdd(int decryptedWord, int remainder3, int xpon1) {
        return decryptedWord * xpon1 + remainder3;
    }
}
