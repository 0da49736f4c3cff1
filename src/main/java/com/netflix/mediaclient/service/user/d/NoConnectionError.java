package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.service.ServiceLocator;

/**
 * Start-up with no stored user: there is nothing to fetch, the agent starts signed out.
 */
final class NoConnectionError extends UserAgentInit {
    NoConnectionError(ServiceLocator serviceContext) {
        super(serviceContext);
    }

    @Override
    protected final void recover() {
        listener.valueOf(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
    }
}
