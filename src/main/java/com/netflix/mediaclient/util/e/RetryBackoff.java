/*
 * Computes randomized retry delays that grow geometrically up to a cap. It returns -1 once a fixed
 * window since construction has passed.
 */
package com.netflix.mediaclient.util.e;

public final class RetryBackoff implements AuthFailureError {
    private long startTimeNanos;
    private double multiplier = 1.5d;
    private int initialIntervalMs = 1000;
    private int currentIntervalMs;
    private int maxIntervalMs = 60000;
    private double randomizationFactor = 0.5d;
    private int maxElapsedTimeMs = 120000;

    @Override
    public final long JSONException() {
        if (!AuthFailureError()) {
            return -1;
        }
        double d = this.randomizationFactor;
        double random = Math.random();
        int i = this.currentIntervalMs;
        int next;
        if (d <= 0.0d) {
            next = i;
        } else {
            // Random value within current * (1 +/- randomizationFactor)
            double current = (double) i;
            double delta = d * current;
            double min = current - delta;
            // With an interval of 1000 and a factor of 0.5, min is 500 and the result falls
            // between 500 and 1500. The interval then grows to 1500.
            next = (int) (min + random * (current + delta - min + 1.0d));
        }
        double d3 = (double) i;
        int max = this.maxIntervalMs;
        double d5 = this.multiplier;
        // With the defaults, any interval of at least 60000 / 1.5 = 40000 jumps straight to the
        // 60000 cap rather than overshooting it.
        if (d3 >= max / d5) {
            this.currentIntervalMs = max;
            return (long) next;
        }
        this.currentIntervalMs = (int) (i * d5);
        return (long) next;
    }

    @Override
    public final boolean AuthFailureError() {
        return (System.nanoTime() - this.startTimeNanos) / 1000000L <= this.maxElapsedTimeMs;
    }

    public RetryBackoff() {
        this.currentIntervalMs = 1000;
        this.startTimeNanos = System.nanoTime();
    }

    /**
     * The byte value is ignored. This variant doubles the interval each time and allows 900000 ms
     * of retries.
     */
    public RetryBackoff(byte b) {
        this.initialIntervalMs = 1000;
        this.randomizationFactor = 0.5d;
        this.multiplier = 2.0d;
        this.maxIntervalMs = 60000;
        this.maxElapsedTimeMs = 900000;
        this.currentIntervalMs = 1000;
        this.startTimeNanos = System.nanoTime();
    }
}
