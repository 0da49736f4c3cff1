/*
 * Ties the shared SSO token to the user agent's lifecycle by listening to it: onInit, onLogin and
 * onLogout drive token renewal, creation and removal. Both token requests go through send as the
 * current user. Both successes go through keepToken, which writes the token to this app's
 * preferences and to the shared store. The preference copy is what onInit renews at the next
 * start.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * The SSO agent ("sso"): while a user is signed in it keeps a single sign-on token of the account
 * in the store shared with the maker's other apps, where their SSO login reads it. The token is
 * created after each sign-in and renewed at each start; a refused renewal creates a new one.
 */
public final class ServerError extends BaseAgent implements UserStatusListener {
    private static final String TAG = "nf_sso";
    /**
     * Preference key of this app's copy of the token: read in onInit, overwritten by keepToken and
     * removed on logout.
     */
    private static final String SSO_TOKEN_KEY = "nf_sso_token";

    /**
     * Set in onInit, so the listener and request methods here depend on init having run.
     */
    private UserAgent userAgent;

    public ServerError(PlatformClientContext clientContext, String[] dependencies) {
        super(clientContext, dependencies);
    }

    @Override
    public String values() {
        return "sso";
    }

    @Override
    protected void onInit() {
        userAgent = agentManager.AuthFailureError(UserAgent.class);
        userAgent.addListener(this);
        // Token work starts only for a signed-in user. onInitComplete follows at once and does not
        // wait for the token request.
        if (userAgent.isUserLoggedIn()) {
            final String keptToken = ExtLogger.NetworkError(appContext, SSO_TOKEN_KEY, null);
            if (keptToken != null) {
                renewToken(keptToken);
            } else {
                createToken();
            }
        }
        onInitComplete(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
    }

    @Override
    public void onLogin() {
        createToken();
    }

    @Override
    public void onLogout(UserAgent.LogoutReason reason) {
        // Both copies are cleared: the shared store gets an empty blob in place of the token, so
        // other apps no longer read this account's token.
        ExtLogger.JSONException(appContext, SSO_TOKEN_KEY);
        agentManager.getNgpStoreApi().writeSsoStore(new NgpStoreApi.NgpSsoStoreBlob());
    }

    @Override
    public void onProfileChange(boolean success) {
    }

    private void createToken() {
        send(new com.netflix.mediaclient.service.user.a.AuthFailureError(new com.netflix.mediaclient.service.user.a.AuthFailureError.TokenCallback() {
            @Override
            public void onToken(String token) {
                keepToken(token);
            }

            @Override
            public void onError(Status status) {
                com.netflix.mediaclient.NetworkError.warn(TAG, "SSO token not created: " + status);
            }
        }));
    }

    private void renewToken(String token) {
        send(new com.netflix.mediaclient.service.user.a.NoConnectionError(token, new com.netflix.mediaclient.service.user.a.NoConnectionError.RenewCallback() {
            @Override
            public void onToken(String renewedToken) {
                keepToken(renewedToken);
            }

            @Override
            public void onError(Status status) {
                com.netflix.mediaclient.NetworkError.warn(TAG, "SSO token not renewed: " + status);
                // Checked again because the user may have logged out while the renewal was
                // pending. Creating a token then would write it back after onLogout cleared both
                // copies.
                if (userAgent.isUserLoggedIn()) {
                    createToken();
                }
            }
        }));
    }

    /** Sent as the current user. */
    private void send(com.netflix.mediaclient.service.msl.a.NetworkError<?> request) {
        request.values(userAgent.getMSLUserCredentialRegistry());
        // The MSL agent is looked up from the agent manager at each send rather than kept in a
        // field.
        agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class).valueOf(request);
    }

    private void keepToken(String token) {
        ExtLogger.valueOf(appContext, SSO_TOKEN_KEY, token);
        final NgpStoreApi.NgpSsoStoreBlob blob = new NgpStoreApi.NgpSsoStoreBlob();
        blob.ssoToken = token;
        agentManager.getNgpStoreApi().writeSsoStore(blob);
    }
}
