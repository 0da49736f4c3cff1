package com.netflix.nfgsdk.a;

/**
 * Whether one of the SDK's own screens is showing.
 */
public interface valueOf {
    void valueOf(AuthFailureError listener);

    /** True while an SDK screen is started. */
    boolean valueOf();

    interface AuthFailureError {
        /** An SDK screen started while none was. */
        void NetworkError();

        /** The last started SDK screen stopped. */
        void JSONException();
    }
}
