/*
 * Base class for the user-agent start-up strategies. The caller passes a listener through
 * NetworkError, which stores it and runs the subclass's recover. recover and its callbacks must
 * end by reporting a status to that listener. The getters look up services in the shared
 * ServiceLocator on each call rather than keeping them. initUserAgent is the shared last step: it
 * fetches account data, refreshes the profile list, checks the PIN lock and notifies the listener.
 */
package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.deviceauth.e.AccountData;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.a.FetchAccountDataRequest;
import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.mediaclient.service.ServiceLocator;
import com.netflix.mediaclient.util.init;

abstract class UserAgentInit implements values {
    /**
     * Null until NetworkError runs, yet subclasses and their callbacks read it, so recover must
     * not be called before it is set.
     */
    protected NetworkError listener;
    private String currentUserId;
    private ServiceLocator serviceContext;

    protected abstract void recover();

    UserAgentInit(ServiceLocator serviceContext) {
        this.serviceContext = serviceContext;
        // The guid is read once, here at construction.
        this.currentUserId = ((UserAgentImpl) serviceContext.AuthFailureError(UserAgent.class)).send().getStoredProfileGuid();
        init.JSONException(this.currentUserId);
    }

    @Override
    public final void NetworkError(NetworkError networkError) {
        this.listener = networkError;
        // The order matters because recover may notify the listener synchronously, as
        // LastKnownUserRecovery does on a mismatch.
        recover();
    }

    protected final UserAgentImpl getUserAgent() {
        return (UserAgentImpl) this.serviceContext.AuthFailureError(UserAgent.class);
    }

    protected final com.netflix.mediaclient.service.e.JSONException getConfigStore() {
        return this.serviceContext.AuthFailureError(com.netflix.mediaclient.service.e.JSONException.class);
    }

    protected final com.netflix.mediaclient.service.msl.AuthFailureError getMslAgent() {
        return (com.netflix.mediaclient.service.msl.AuthFailureError) this.serviceContext.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class);
    }

    public final void initUserAgent() {
        FetchAccountDataRequest.ResponseCallback callback = new FetchAccountDataRequest.ResponseCallback() {
            @Override
            public void onResponse(AccountData accountData, Status status) {
                // On success the fetched profiles are passed to onProfilesUpdated, with true as
                // the second argument.
                if (status.NetworkError()) {
                    if (com.netflix.mediaclient.NetworkError.isEnabled()) {
                        com.netflix.mediaclient.NetworkError.debug("nf_userAgent_init", "Account data fetched for profile list refresh: ".concat(String.valueOf(accountData)));
                    }
                    UserAgentInit.this.getUserAgent().send().onProfilesUpdated(accountData.getUserProfiles(), true);
                    com.netflix.mediaclient.NetworkError.debug("nf_userAgent_init", "Profile list refreshed...");
                } else {
                    com.netflix.mediaclient.NetworkError.error("nf_userAgent_init", "Profile list refreshed failed...");
                }
                // These lines run after either branch, so the PIN lock check and the
                // AuthFailureError notification happen whether or not the refresh worked.
                com.netflix.mediaclient.NetworkError.error("nf_userAgent_init", "Profile list refreshed failed, verify if pin is locked...");
                UserAgentInit.this.getUserAgent().send().checkPinLock(true);
                com.netflix.mediaclient.NetworkError.debug("nf_userAgent_init", "UserAgent initialized...");
                UserAgentInit.this.listener.valueOf(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
            }
        };
        com.netflix.mediaclient.service.msl.AuthFailureError mslAgent = (com.netflix.mediaclient.service.msl.AuthFailureError) this.serviceContext.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class);
        ((UserAgentImpl) this.serviceContext.AuthFailureError(UserAgent.class)).ParseError();
        com.netflix.mediaclient.service.user.ParseError userCredentials = ((UserAgentImpl) this.serviceContext.AuthFailureError(UserAgent.class)).send().getCredentialRegistry();
        FetchAccountDataRequest serverError = new FetchAccountDataRequest(callback);
        serverError.values(userCredentials);
        // The request is queued through the MSL agent, and the callback above fires when it
        // completes.
        mslAgent.valueOf(serverError);
    }
}
