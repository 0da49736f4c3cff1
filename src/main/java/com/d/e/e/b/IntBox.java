/*
 * Wraps one int; value() returns it unchanged while stepping the static seed and cursor modulo
 * 128, so seed 1 gives cursor 124 and then seed 95.
 */
package com.d.e.e.b;

public final class IntBox {
    private final int value;
    private static int seed = 1;
    private static int cursor = 0;

    /**
     * The byte argument is ignored.
     */
    public IntBox(int value, byte padding) {
        this.value = value;
    }

    public IntBox(int value) {
        this.value = value;
    }

    public final int value() {
        int next = ((seed + 123) % 128);
        cursor = next;
        int tempDepth = next + 100 - 1;
        seed = (tempDepth % 128);
        return value;
    }
}
