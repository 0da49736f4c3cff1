package com.d.e;

/** Shared lock and registers of the digraph decoder that names it; it holds state only. */
public final class TimeoutError {
    public static final Object Request = new Object();

    public static int valueOf;

    public static char AuthFailureError;

    public static char JSONException;

    public static int NetworkError;

    public static int NoConnectionError;

    public static int values;

    public static int ServerError;
}
