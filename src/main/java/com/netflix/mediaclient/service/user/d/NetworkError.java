package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.android.app.Status;

/**
 * Told once a start-up strategy of the user agent has finished (UserAgentImpl).
 */
public interface NetworkError {
    void valueOf(Status status);
}
