/*
 * Wraps another UserCredentialRegistry, copying three of its string values once at construction
 * and serving those copies afterwards, while AuthFailureError, valueOf and valueOf(context) are
 * forwarded to the wrapped registry on each call. With a null registry the three copied values
 * stay null.
 */
package com.netflix.mediaclient.service.webclient;

import com.netflix.mediaclient.service.user.removeIfExclusiveContext;

public final class NetworkError implements UserCredentialRegistry {
    private UserCredentialRegistry registry;
    /**
     * Snapshots taken in the constructor, so later changes in the wrapped registry do not show up
     * through values, c_ or NetworkError.
     */
    private String firstValue, secondValue, thirdValue;

    public NetworkError(UserCredentialRegistry registry) {
        this.registry = registry;

        if (registry != null) {
            firstValue = registry.values();
            secondValue = registry.c_();
            thirdValue = registry.NetworkError();
        }
    }

    public final String values() {
        return firstValue;
    }

    public final String NetworkError() {
        return thirdValue;
    }

    /**
     * Unlike the cached getters, this reads the wrapped registry's current value every time.
     */
    public final String AuthFailureError() {
        return registry.AuthFailureError();
    }

    public final String valueOf() {
        return registry.valueOf();
    }

    public final String c_() {
        return secondValue;
    }

    public final boolean valueOf(removeIfExclusiveContext context) {
        return registry.valueOf(context);
    }
}
