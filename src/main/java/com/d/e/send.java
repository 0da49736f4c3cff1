package com.d.e;

/** Shared lock, length and loop index of the table decoders that name it; it holds state only. */
public final class send {
    public static final Object AuthFailureError = new Object();

    public static int NetworkError;

    public static int valueOf;
}
