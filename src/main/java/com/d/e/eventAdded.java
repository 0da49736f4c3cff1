package com.d.e;

/** Shared lock and loop index of the pair decoders that name it; it holds state only. */
public final class eventAdded {
    public static final Object NetworkError = new Object();

    public static int valueOf;
}
