package com.d.e;

/** Shared lock and registers of the key-stream decoders that name it. */
public final class ServerError {
    public static final Object NetworkError = new Object();

    public static int AuthFailureError;

    public static int valueOf;

    /**
     * The key-stream routine belongs to the obfuscator's runtime and is not in the source, so a
     * call fails instead of producing characters.
     */
    public static char[] NetworkError(long key, char[] chars, int seed) {
        throw new UnsupportedOperationException("the key-stream routine of the string decoder is not in the source");
    }
}
