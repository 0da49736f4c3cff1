/*
 * Handles the reply to the recovery fetch sent by LastKnownUserRecovery. On success it updates the
 * credential registry for the saved user and restores that user's profile when profiles are
 * loaded. It then hands over to the owner's initUserAgent, which notifies the listener later. On
 * failure it calls TimeoutError on the user agent and notifies the listener itself with
 * AuthFailureError.
 */
package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.deviceauth.e.AccountData;
import com.netflix.mediaclient.service.user.Logger;
import com.netflix.mediaclient.service.user.ProfileOperation;
import com.netflix.mediaclient.service.user.a.FetchAccountDataRequest;
import com.netflix.mediaclient.util.LastMslUser;

class LastKnownUserRecoveryCallback implements FetchAccountDataRequest.ResponseCallback {
    final LastMslUser lastKnownUser;
    final LastKnownUserRecovery owner;
    final com.netflix.msl.j.NetworkError credentials;

    LastKnownUserRecoveryCallback(LastKnownUserRecovery lastKnownUserRecovery, com.netflix.msl.j.NetworkError userCredentials, LastMslUser lastKnownUser) {
        this.owner = lastKnownUserRecovery;
        this.credentials = userCredentials;
        this.lastKnownUser = lastKnownUser;
    }

    @Override
    public void onResponse(AccountData accountData, Status status) {
        if (status.NetworkError()) {
            // The log names the runtime class of the credentials used.
            com.netflix.mediaclient.NetworkError.debug("nf_userAgent_init_LastKnownUserIsNoyValid", "User recovery success using ".concat(String.valueOf(this.credentials.getClass().getSimpleName())));
            this.owner.getUserAgent().send().getCredentialRegistry().NetworkError(this.lastKnownUser.userId);
            Logger logger = this.owner.getUserAgent().send();
            // Without a loaded profile list there is no profile to restore, so the switch is
            // skipped.
            if (logger.getProfiles() != null) {
                logger.setCurrentProfile(this.owner.lastKnownUserId, ProfileOperation.restoreProfile);
            }
            this.owner.getUserAgent().EventSender().AuthFailureError();
            // The listener is not told here; initUserAgent does so once its own fetch returns.
            this.owner.initUserAgent();
            return;
        }
        com.netflix.mediaclient.NetworkError.warn("nf_userAgent_init_LastKnownUserIsNoyValid", "Failed to refresh credentials using %s!", this.credentials.getClass().getSimpleName());
        this.owner.getUserAgent().TimeoutError();
        this.owner.listener.valueOf(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
    }
}
