/*
 * Small int helpers; divide and remainder throw ArithmeticException when b is zero.
 */
package com.dralatec.traceback.integrations.draratix;

public final class IntArithmetic {
    public static int divide(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int previousIndex(int index, int length) {
        // Steps back with wraparound: index 0 with length 5 gives 4.
        return (index + length - 1) % length;
    }

    public static int multiplyAdd(int a, int b, int c) {
        return b + a * c;
    }
}
