package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.a.JSONException;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;

/**
 * The login configuration (with the list of countries) the login screen needs: fetched once and
 * kept.
 */
final class LoginConfigCache {
    private final Context context;
    private final com.netflix.mediaclient.service.msl.MslRegistry mslAgent;
    private NgpLoginConfigurationResponse loginConfig;

    LoginConfigCache(Context context, com.netflix.mediaclient.service.msl.MslRegistry mslAgent) {
        this.context = context;
        this.mslAgent = mslAgent;
    }

    /** Fetches the configuration ahead of a sign-in. */
    void fetch() {
        fetch(null);
    }

    /** Answers with the kept configuration, or fetches it; the callback may be null. */
    void fetch(final UserAgent.NgpLoginConfigCallback callback) {
        final NgpLoginConfigurationResponse kept;
        synchronized (this) {
            kept = loginConfig;
        }
        if (kept != null) {
            if (callback != null) {
                callback.onLoginConfigSuccess(kept);
            }
            return;
        }
        mslAgent.valueOf(new JSONException(context, new JSONException.LoginConfigCallback() {
            @Override
            public void onSuccess(NgpLoginConfigurationResponse config) {
                synchronized (LoginConfigCache.this) {
                    loginConfig = config;
                }
                if (callback != null) {
                    callback.onLoginConfigSuccess(config);
                }
            }

            @Override
            public void onError(Status status) {
                if (callback != null) {
                    callback.onLoginConfigFail(status);
                }
            }
        }));
    }
}
