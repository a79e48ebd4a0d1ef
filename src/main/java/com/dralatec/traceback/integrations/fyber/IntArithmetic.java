/*
 * Int helpers; division and remainder by zero throw ArithmeticException.
 */
package com.dralatec.traceback.integrations.fyber;

public final class IntArithmetic {
    public static int divide(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int previousIndex(int i, int length) {
        // Wraps to the end: i 0 with length 3 gives 2. length must be positive.
        return ((i + length - 1) % length);
    }

    public static int multiplyAdd(int v, int a, int m) {
        return a + v * m;
    }
}
