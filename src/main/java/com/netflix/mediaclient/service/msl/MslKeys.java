/*
 * Holds the two fixed ECC public keys given to the MSL client, one for production and one for
 * test, each built once when the class loads.
 */
package com.netflix.mediaclient.service.msl;

public final class MslKeys {
    private static final com.netflix.msl.client.c.valueOf PRODUCTION_KEY = new com.netflix.msl.client.c.valueOf(com.netflix.msl.client.c.valueOf.values.ECC, "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE4mXYZP8delt7ZUr1sL/h8/Uwg+KrKi65YsfLuWpV/Z6hUQ5t45c7BQpNQZ1+JfMh9vUTdZHeiJf2dk/0rR+1Ug==", com.netflix.msl.client.c.valueOf.NetworkError.SHARKBOOT);
    private static final com.netflix.msl.client.c.valueOf TEST_KEY = new com.netflix.msl.client.c.valueOf(com.netflix.msl.client.c.valueOf.values.ECC, "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEKX2J2nMFuFJOGlFEWikMsSMW5Eiy3/JlLIE61a9/qwRPaU44XN8/PykRgneT6h3KNrjSmSstr7bGzYYUSK6WVg==", com.netflix.msl.client.c.valueOf.NetworkError.SHARKBOOT_TEST);

    /**
     * Chooses by the flag alone: true yields the test key, false the production key, and every
     * call returns the same shared instances.
     */
    public static com.netflix.msl.client.c.valueOf keyFor(boolean test) {
        if (test) {
            return TEST_KEY;
        }
        return PRODUCTION_KEY;
    }
}
