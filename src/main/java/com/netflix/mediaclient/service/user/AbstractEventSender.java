package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.service.deviceauth.e.AccountData;

/**
 * Base of the user agent's request flows (login, SSO login, profile switch, profile refresh):
 * each sends its MSL request through the MSL agent and answers on the agent's handler.
 */
abstract class AbstractEventSender {
    protected final Handler handler;
    protected final UserAgentImpl userAgent;
    protected final com.netflix.mediaclient.service.msl.MslRegistry mslAgent;
    protected final Logger userLogger;

    AbstractEventSender(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslRegistry mslAgent) {
        this.handler = handler;
        this.userAgent = userAgent;
        this.mslAgent = mslAgent;
        this.userLogger = userAgent.send();
    }

    /**
     * Keeps a signed-in account: its user and profiles are stored, the owner's profile gets the
     * MSL tokens of the sign-in (sent as the temporary profile) and becomes current.
     */
    protected final void signIn(AccountData account) {
        final String ownerGuid = account.getOwnerGuid();
        userLogger.setUser(account.getUser());
        userLogger.setProfiles(account.getUserProfiles());
        mslAgent.JSONException(UserAgent.TEMP_PROFILE_ID, ownerGuid);
        userLogger.getCredentialRegistry().NetworkError(ownerGuid);
        userLogger.setCurrentProfile(ownerGuid, ProfileOperation.login);
    }
}
