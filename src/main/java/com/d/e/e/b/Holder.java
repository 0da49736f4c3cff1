/*
 * Wraps one int; get() returns it unchanged while stepping static counters shared by every
 * instance.
 */
package com.d.e.e.b;

public final class Holder {
    private final int value;
    private static int counter = 1;
    private static int lastIndex = 0;

    public Holder(int value) {
        this.value = value;
    }

    public final int get() {
        // XOR plus doubled AND equals the sum counter + 69, so counter 1 gives lastIndex 70 and
        // then counter 91.
        int idx = ((counter ^ 69) + ((counter & 69) << 1));
        lastIndex = idx % 128;
        idx = value;
        int tempIdx = ((lastIndex & 21) + (lastIndex | 21));
        counter = tempIdx % 128;
        return idx;
    }
}
