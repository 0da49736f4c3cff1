package com.d.e;

/** Shared lock and registers of the key-mixing decoders that name it; it holds state only. */
public final class Request {
    public static final Object AuthFailureError = new Object();

    public static int valueOf;

    public static char values;

    /** Shared lock and loop index of the mask decoder that names it; it holds state only. */
    public static final class ResourceLocationType {
        public static final Object values = new Object();

        public static int AuthFailureError;
    }
}
