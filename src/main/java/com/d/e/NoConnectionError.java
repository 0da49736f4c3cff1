package com.d.e;

/** Shared lock and registers of the shift-and-rotate decoder that names it; it holds state only. */
public final class NoConnectionError {
    public static final Object AuthFailureError = new Object();

    public static int values;

    public static char JSONException;

    public static int NetworkError;
}
