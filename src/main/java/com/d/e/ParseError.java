package com.d.e;

/** Shared lock and registers of the byte-table decoders that name it; it holds state only. */
public final class ParseError {
    public static final Object Request$ResourceLocationType = new Object();

    public static int AuthFailureError;

    public static int JSONException;

    public static char NetworkError;

    public static char values;

    public static int valueOf;
}
