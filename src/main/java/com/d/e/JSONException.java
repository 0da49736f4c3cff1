package com.d.e;

/**
 * Substitution tables that Tables.substitute reads. They are data the obfuscator ships beside the
 * code and are not in the source, so the first read fails instead of answering.
 */
public final class JSONException {
    public static final class values {
        public static final int[][] NetworkError_3 = missing();

        private static int[][] missing() {
            throw new IllegalStateException("the obfuscator's substitution tables are not in the source");
        }
    }
}
