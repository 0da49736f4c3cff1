/*
 * Combines two ints bitwise. The choice of operation depends on two static counters that the
 * methods pass between each other: combine writes state, and fail reads state into counter.
 */
package com.d.e.e.c;

final class BitOps {

    private static int state   = 1;
    private static int counter = 0;

    public static int combine(int a, int b) {
        int next = counter + 86 - 1;
        state = next % 128;
        if (next % 2 != 0) {
            // (a | b) & ~(a & b) equals a ^ b. With counter at its start value 0, next is 85,
            // which is odd, so this branch runs.
            return (a | b) & (~(a & b));
        } else {
            return (a & b);
        }
    }

    public static void fail() {
        new RuntimeException();

        int next = state + 16 - 1;
        counter = next % 128;
        if (next % 2 != 0) {
            try {
                // always throws NullPointerException
                ((BitOps) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }
}
