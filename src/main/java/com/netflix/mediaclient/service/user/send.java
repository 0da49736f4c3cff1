/*
 * Builds an account-data fetch carrying the credential registry from userLogger and hands it to
 * mslAgent. On reply it may store the user and profiles, then posts the status to the callback on
 * the handler.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.service.user.a.FetchAccountDataRequest;

/**
 * Refreshes the account's profiles from the server, as the current user.
 */
final class send extends AbstractEventSender {
    send(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslRegistry mslAgent) {
        super(handler, userAgent, mslAgent);
    }

    /** The callback may be null. */
    void values(UserAgentCallback callback) {
        final FetchAccountDataRequest request = new FetchAccountDataRequest((account, status) -> {
            // The user and its profiles are stored only when NetworkError() is true and an account
            // came back. Otherwise only the callback hears of the reply.
            if (status.NetworkError() && account != null) {
                userLogger.setUser(account.getUser());
                userLogger.onProfilesUpdated(account.getUserProfiles(), false);
            }
            if (callback != null) {
                handler.post(() -> callback.onProfilesRefreshed(status));
            }
        });
        request.values(userLogger.getCredentialRegistry());
        mslAgent.valueOf(request);
    }
}
