package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.init;

/**
 * Switches the active profile through an MSL request and reports the result to both the callback
 * and the status listeners.
 */
public final class ProfileSwitcher extends valueOf implements VolleyError {
    private final com.netflix.mediaclient.service.d.values NoConnectionError;

    public ProfileSwitcher(Handler parsingHandler,UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.values eventAdded, com.netflix.mediaclient.service.d.values dataPreferences) {
        super(parsingHandler, userAgent, eventAdded);
        this.NoConnectionError = dataPreferences;
    }

    @Override
    public final void AuthFailureError(final String profileGuid, final String pin, final UserAgentCallback userAgentCallback) {
        // An unknown profile, a null guid or an empty current user id fails with getSession before
        // any request is sent or config is touched.
        final UserProfile selectedProfile = NetworkError_3.NetworkError(profileGuid);
        if (selectedProfile == null) {
            valueOf(com.netflix.mediaclient.android.app.NetworkError.getSession, userAgentCallback, null);
            return;
        }

        if (profileGuid == null) {
            valueOf(com.netflix.mediaclient.android.app.NetworkError.getSession, userAgentCallback, null);
            return;
        }

        String currentUserId = NetworkError_3.valueOf().NetworkError();
        if (init.NetworkError(currentUserId)) {
            valueOf(com.netflix.mediaclient.android.app.NetworkError.getSession, userAgentCallback, null);
            return;
        }

        NoConnectionError.Request();
        final com.netflix.mediaclient.service.user.a.Request.NetworkError serviceCallback = (status, profileData, errorMessage) -> {
            // Success needs both an ok status and profile data. The server's ids, access token and
            // ucid are copied onto the selected profile before the guid and pin are stored.
            if (status.NetworkError() && profileData != null) {
                profileData.toString();
                selectedProfile.setGamerProfileId(profileData.NetworkError());
                selectedProfile.setLoggingId(profileData.JSONException());
                selectedProfile.setGamerAccessToken(profileData.values());
                selectedProfile.setUcid(profileData.valueOf());
                NetworkError_3.valueOf(profileGuid, pin);
                NetworkError_3.valueOf(profileGuid, selectedProfile);

                valueOf(status, userAgentCallback, null);
                return;
            }

            // On failure, MSL_REFRESH_PROFILE_LIST and CUSTOMER_NOT_FOUND call values(null) and
            // keep the status. NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR forces an MSL logout. Any
            // other code forces the logout only when NetworkError_3.NetworkError() is false, and
            // then reports shouldSample instead.
            Status status2 = com.netflix.mediaclient.android.app.NetworkError.shouldSample;
            if (status.JSONException() != StatusCode.MSL_REFRESH_PROFILE_LIST && status.JSONException() != StatusCode.CUSTOMER_NOT_FOUND) {
                if (status.JSONException() != StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR) {
                    if (!NetworkError_3.NetworkError()) {
                        status = status2;
                        AuthFailureError.requestMslLogout();
                    }
                } else {
                    AuthFailureError.requestMslLogout();
                }
            } else {
                status.JSONException();
                values(null);
            }

            valueOf(status, userAgentCallback, errorMessage);
        };

        JSONException.JSONException(currentUserId, profileGuid);
        final ExtLogger extLogger = new ExtLogger() {
            @Override
            public String NetworkError() {
                return profileGuid;
            }
        };
        // The auth callback is built from the target profileGuid, not the current user id.
        final AuthFailureError$1 authCallback = new AuthFailureError$1(profileGuid, null, extLogger);
        com.netflix.mediaclient.service.msl.values mslClient = JSONException;
        AuthFailureError.ParseError();
        final com.netflix.mediaclient.service.msl.a.NetworkError<com.netflix.nfgsdk.internal.graphql.data.ExtLogger.AuthFailureError> request = new com.netflix.mediaclient.service.user.a.Request(profileGuid, pin, serviceCallback);
        request.values(authCallback);
        mslClient.valueOf(request);
    }

    /**
     * Answers the callback first, then notifies the user agent's listeners with the same status,
     * as loginUser does.
     */
    private void valueOf(final Status status, final UserAgentCallback userAgentCallback, final String s1) {
        removeIfExclusiveContext.NetworkError(valueOf_3, status, s1, NetworkError_3.AuthFailureError(), userAgentCallback);
        removeContext.valueOf(valueOf_3, AuthFailureError.VolleyError(), status);
    }
}
