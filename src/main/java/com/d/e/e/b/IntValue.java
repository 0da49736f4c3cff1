/*
 * Immutable wrapper around one int, returned unchanged by value().
 */
package com.d.e.e.b;

public final class IntValue {

    private final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
