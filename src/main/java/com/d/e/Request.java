package com.d.e;

/**
 * Shared state of the string decoders that use it: a lock and two working registers. Holds no
 * data of its own.
 */
public final class Request {
    public static final Object AuthFailureError = new Object();
    public static int valueOf;
    public static char values;

    private Request() {
    }
}
