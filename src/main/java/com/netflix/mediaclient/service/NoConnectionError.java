package com.netflix.mediaclient.service;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;

/**
 * Told once when the platform has finished starting: with the user agent when it is ready, or
 * with the status that stopped it.
 */
public interface NoConnectionError {
    void NetworkError(UserAgent userAgent);

    void NetworkError(Status status);
}
