package com.netflix.mediaclient.service.deviceauth.e;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;

/** Reports the device's DRM and crypto failures (DrmErrorReporter). */
public interface AuthFailureError {
    Status values(Throwable err);

    void NetworkError(com.netflix.mediaclient.service.error.c.NetworkError errorSource, StatusCode failureType, Throwable err);
}
