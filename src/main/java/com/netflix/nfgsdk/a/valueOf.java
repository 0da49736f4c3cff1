package com.netflix.nfgsdk.a;

/**
 * Whether one of the SDK's own screens is showing.
 */
public interface valueOf {
    /** Adds a listener; adding one twice has no effect. */
    void valueOf(AuthFailureError listener);

    /** True while an SDK screen is started. */
    boolean valueOf();

    interface AuthFailureError {
        /** An SDK screen started while none was. */
        void NetworkError();

        /** An SDK screen stopped. */
        void JSONException();
    }
}
