package com.d.e;

/** Shared lock, key and loop index of the XOR decoder that names it; it holds state only. */
public final class EventSender {
    public static final Object values = new Object();

    public static int JSONException;

    public static int valueOf;
}
