/*
 * Contract of the user component. It covers status listeners, login and logout, profile listing
 * and selection, credential registries, shared-logout checks and the NGP login configuration
 * request. Asynchronous operations report through a UserAgentCallback, or through the nested
 * single-purpose callback interfaces. UserState is the three-way result that Logger.getUserState
 * derives from the current profile's gaming fields. A LogoutReason's string value equals its
 * constant name.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;

/**
 * Represents the interface for a user component.
 * <br>
 */
public interface UserAgent extends Agent {
    /**
     * NotSignedIn means no current profile; SignedInForceSelectProfile means a current profile
     * that lacks a gaming field.
     */
    enum UserState {
        NotSignedIn, SignedIn, SignedInForceSelectProfile
    }

    /**
     * Logger.onLogout writes a logout blob for every reason except SharedLogout.
     */
    enum LogoutReason {
        UserInitiated("UserInitiated"),
        NgpAccessDeniedLogout("NgpAccessDeniedLogout"),
        NgpAccessDeniedLogoutSuggested("NgpAccessDeniedLogoutSuggested"),
        MSL("MSL"),
        SharedLogout("SharedLogout");

        private static final LogoutReason[] ALL_REASONS = {
                UserInitiated, NgpAccessDeniedLogout,
                NgpAccessDeniedLogoutSuggested, MSL, SharedLogout
        };

        private final String value;

        private LogoutReason(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }


    }

    /**
     * Registration name of this component.
     */
    String NAME = "user";
    String TEMP_PROFILE_ID = "TEMP_PROFILE_ID";

    void addListener(UserStatusListener listener);

    void removeListener(UserStatusListener listener);

    void clearAllCookies();

    UserProfile[] getAllProfiles();

    UserProfile getCurrentProfile();

    String getCurrentProfileGuid();

    boolean isUserLoggedIn();

    void loginUser(LoginParams loginParams, UserAgentCallback callback);

    void logoutUser(UserAgentCallback callback);

    boolean oneTimeDeleteUserData();

    String getCurrentAppLanguage();

    void onGamerAccessTokenRenewed(String token);


    MSLUserCredentialRegistry getMSLUserCredentialRegistry();

    MSLUserCredentialRegistry getMSLUserCredentialRegistry(String mslUserId);

    @Deprecated
    UserCredentialRegistry getUserCredentialRegistry();

    @Deprecated
    UserCredentialRegistry getUserCredentialRegistry(String uid);

    /**
     * A locked profile needs the matching stored PIN. A failed check reports a failure status
     * without changing the current profile.
     */
    void selectProfile(String profileGuid, String profilePin, UserAgentCallback callback);

    UserState getUserState();

    void refreshProfiles(final UserAgentCallback callback);

    void requestMslLogout();

    void requestSharedLogout();

    void startSsoFlow();

    void requestNgpAccessLogout(LogoutReason logoutReason, UserAgentCallback callback);

    void performSharedLogoutCheck(SharedLogoutCheckCallback cb);

    /**
     * Receives whether the check found the user logged out.
     */
    public interface SharedLogoutCheckCallback {
        void onSharedLogoutCheckDone(boolean loggedOut);
    }

    boolean isCurrentProfileActivated();

    /**
     * NGP. Requests LoginConfiguration
     * @param callback NgpLoginConfigCallback
     */
    void getNgpLoginConfiguration(NgpLoginConfigCallback callback);

    public interface NgpLoginConfigCallback {
        void onLoginConfigSuccess(NgpLoginConfigurationResponse response);
        void onLoginConfigFail(Status status);
    }
}
