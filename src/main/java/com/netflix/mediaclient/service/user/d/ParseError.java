package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.service.ServiceLocator;

/**
 * Start-up with a stored user that MSL still holds tokens for: the account is fetched with them.
 */
final class ParseError extends UserAgentInit {
    ParseError(ServiceLocator serviceContext) {
        super(serviceContext);
    }

    @Override
    protected final void recover() {
        initUserAgent();
    }
}
