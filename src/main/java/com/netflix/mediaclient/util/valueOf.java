package com.netflix.mediaclient.util;

/**
 * App and byte helpers. Only the member the key store calls is here (the rest of this class
 * belongs with the foundation's utilities).
 */
public final class valueOf {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private valueOf() {
    }

    /** Uppercase hex, two characters a byte; null gives "". */
    public static String valueOf(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
        }
        return sb.toString();
    }
}
