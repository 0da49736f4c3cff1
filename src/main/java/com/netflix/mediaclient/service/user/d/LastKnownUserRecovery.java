/*
 * Recovers a user whose stored profile guid has no credentials in the MSL registry, by reusing the
 * credentials saved for the last MSL user. It checks that saved user against the guid. It then
 * sends an account data fetch carrying those credentials and leaves the outcome to
 * LastKnownUserRecoveryCallback.
 */
package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.user.a.FetchAccountDataRequest;
import com.netflix.mediaclient.service.ServiceLocator;
import com.netflix.mediaclient.util.LastMslUser;

final class LastKnownUserRecovery extends UserAgentInit {
    /**
     * The stored profile guid given by the factory, compared with the saved user's id.
     */
    String lastKnownUserId;

    LastKnownUserRecovery(ServiceLocator serviceContext, String userId) {
        super(serviceContext);
        this.lastKnownUserId = userId;
    }

    @Override
    protected final void recover() {
        LastMslUser lastKnownUser = getMslAgent().VolleyError();
        // No saved user, or one for another account, ends recovery at once: TimeoutError runs on
        // the user agent and the listener gets AuthFailureError.
        if (lastKnownUser == null || !this.lastKnownUserId.equals(lastKnownUser.userId)) {
            getUserAgent().TimeoutError();
            this.listener.valueOf(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
            return;
        }
        com.netflix.msl.j.NoConnectionError credentials = new com.netflix.msl.j.NoConnectionError(lastKnownUser.credential, lastKnownUser.secureCredential);
        LastKnownUserRecoveryCallback lastKnownUserRecoveryCallback = new LastKnownUserRecoveryCallback(this, credentials, lastKnownUser);
        getUserAgent().ParseError();
        // The request carries a registry built from the saved user id and credentials together
        // with the user agent's own registry.
        MSLUserCredentialRegistry registry = com.netflix.mediaclient.service.user.AuthFailureError.valueOf(lastKnownUser.userId, credentials, getUserAgent().send().getCredentialRegistry());
        FetchAccountDataRequest serverError = new FetchAccountDataRequest(lastKnownUserRecoveryCallback);
        serverError.values(registry);
        getMslAgent().valueOf(serverError);
    }
}
