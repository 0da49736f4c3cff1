package com.d.e;

/** Shared lock and index register of the character decoders that name it; it holds state only. */
public final class values {
    public static final Object AuthFailureError = new Object();

    public static int valueOf;
}
