package com.netflix.mediaclient.e;

/**
 * The obfuscator's hidden class table: callers look classes up by numbers through valueOf. The
 * table's data is not in the source, so nothing is resolved here; every lookup throws. See
 * README, "The hidden class table".
 */
public final class Request {
    private Request() {
    }

    public static Object valueOf(int first, int second, char third) {
        throw new IllegalStateException("The hidden class table is not in the source: class lookup ("
                + first + ", " + second + ", " + (int) third + ") cannot be resolved");
    }
}
