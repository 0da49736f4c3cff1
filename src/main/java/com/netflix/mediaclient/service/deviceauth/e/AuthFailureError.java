package com.netflix.mediaclient.service.deviceauth.e;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;

/** Reports the device's DRM and crypto failures (DrmErrorReporter). */
public interface AuthFailureError {
    /** The status of a failure. */
    Status values(Throwable err);

    /** Reports a failure of a source. */
    void NetworkError(com.netflix.mediaclient.service.error.c.NetworkError errorSource, StatusCode failureType, Throwable err);
}
