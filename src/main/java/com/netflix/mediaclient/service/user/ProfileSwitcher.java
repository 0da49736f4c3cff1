/*
 * Switches the current profile by sending a profile-selection request through the MSL registry and
 * acting on the reply. selectProfile runs three guards, calls request() on the session requester,
 * builds a reply callback, attaches a RequestUser naming the target profile and then sends the
 * request. The reply callback either copies gamer identity fields onto the cached profile and
 * makes it current, or picks a recovery step. Every outcome, early rejections included, ends in
 * valueOf, which reports to the caller's callback and to the user agent's listeners.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.init;

public final class ProfileSwitcher extends AbstractEventSender implements ProfileSelector {
    /**
     * Session requester passed in as dataPreferences. selectProfile calls request() on it once the
     * guards pass and before the MSL request is built.
     */
    private final com.netflix.mediaclient.service.d.SessionRequester NoConnectionError;

    public ProfileSwitcher(Handler parsingHandler,UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslRegistry eventAdded, com.netflix.mediaclient.service.d.SessionRequester dataPreferences) {
        super(parsingHandler, userAgent, eventAdded);
        this.NoConnectionError = dataPreferences;
    }

    @Override
    public final void selectProfile(final String profileGuid, final String pin, final UserAgentCallback userAgentCallback) {
        // Each guard reports NetworkError.getSession with a null message and returns before
        // anything is sent. The three cases are: no cached profile for the guid, a null guid, or a
        // current user id that init.NetworkError rejects.
        final UserProfile selectedProfile = userLogger.findProfile(profileGuid);
        if (selectedProfile == null) {
            valueOf(com.netflix.mediaclient.android.app.NetworkError.getSession, userAgentCallback, null);
            return;
        }

        if (profileGuid == null) {
            valueOf(com.netflix.mediaclient.android.app.NetworkError.getSession, userAgentCallback, null);
            return;
        }

        String currentUserId = userLogger.getCredentialRegistry().NetworkError();
        if (init.NetworkError(currentUserId)) {
            valueOf(com.netflix.mediaclient.android.app.NetworkError.getSession, userAgentCallback, null);
            return;
        }

        NoConnectionError.request();
        // Runs when the reply arrives. On the first branch the four fields land on the same
        // selectedProfile object found above, and the guid and pin are saved before that profile
        // becomes current.
        final com.netflix.mediaclient.service.user.a.Request.NetworkError serviceCallback = (status, profileData, errorMessage) -> {
            if (status.NetworkError() && profileData != null) {
                profileData.toString();
                selectedProfile.setGamerProfileId(profileData.getGamerProfileId());
                selectedProfile.setLoggingId(profileData.getLoggingId());
                selectedProfile.setGamerAccessToken(profileData.getAccessToken());
                selectedProfile.setUcid(profileData.getUcid());
                userLogger.saveProfileData(profileGuid, pin);
                userLogger.updateCurrentProfile(profileGuid, selectedProfile);

                valueOf(status, userAgentCallback, null);
                return;
            }

            // On failure, MSL_REFRESH_PROFILE_LIST and CUSTOMER_NOT_FOUND refresh the profiles and
            // keep the status. NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR forces an MSL logout. Any
            // other code forces the logout only when the current profile has no MSL credentials, and
            // then reports shouldSample instead.
            Status status2 = com.netflix.mediaclient.android.app.NetworkError.shouldSample;
            // For example, CUSTOMER_NOT_FOUND takes the outer else branch: profiles are refreshed
            // with a null callback, and the original status and errorMessage are reported.
            if (status.JSONException() != StatusCode.MSL_REFRESH_PROFILE_LIST && status.JSONException() != StatusCode.CUSTOMER_NOT_FOUND) {
                if (status.JSONException() != StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR) {
                    if (!userLogger.hasMslCredentials()) {
                        status = status2;
                        userAgent.requestMslLogout();
                    }
                } else {
                    userAgent.requestMslLogout();
                }
            } else {
                status.JSONException();
                userAgent.refreshProfiles(null);
            }

            valueOf(status, userAgentCallback, errorMessage);
        };

        mslAgent.JSONException(currentUserId, profileGuid);
        final ExtLogger extLogger = new ExtLogger() {
            @Override
            public String NetworkError() {
                return profileGuid;
            }
        };
        final AuthFailureError.RequestUser authCallback = new AuthFailureError.RequestUser(profileGuid, null, extLogger);
        com.netflix.mediaclient.service.msl.MslRegistry mslClient = mslAgent;
        userAgent.ParseError();
        // values(authCallback) has to run before mslClient.valueOf(request) so that the
        // RequestUser built from profileGuid is on the request when it is sent.
        final com.netflix.mediaclient.service.msl.a.NetworkError<Object> request = new com.netflix.mediaclient.service.user.a.Request(profileGuid, pin, serviceCallback);
        request.values(authCallback);
        mslClient.valueOf(request);
    }

    /**
     * s1 carries the error message; it is null for guard failures and for the first reply branch.
     * The current profile is read at call time, so after a switch the callback receives the newly
     * current profile.
     */
    private void valueOf(final Status status, final UserAgentCallback userAgentCallback, final String s1) {
        removeIfExclusiveContext.NetworkError(handler, status, s1, userLogger.getCurrentProfile(), userAgentCallback);
        removeContext.valueOf(handler, userAgent.VolleyError(), status);
    }
}
