package com.netflix.mediaclient.util.d;

/**
 * Files kept on the device per profile.
 */
public interface AuthFailureError {
    /** One file: its profile, name, modification time and size. */
    interface AuthFailureError_2 {
        String values();

        String JSONException();

        long valueOf();

        long NetworkError();
    }
}
