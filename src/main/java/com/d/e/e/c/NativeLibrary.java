/*
 * Loads a native library once, when the class is initialised.
 */
package com.d.e.e.c;

class NativeLibrary {
    private static int state = 1;

    static {
        System.loadLibrary("");
        int value = state;
        int parity = ((value ^ 121) + ((value & 121) << 1)) % 2;
    }
}
