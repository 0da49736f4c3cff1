/*
 * Runs an SSO login in two asynchronous steps: values reads the shared SSO store, and when a blob
 * comes back, consume sends its token in an MSL request as the temporary profile. On success,
 * signIn from AbstractEventSender keeps the account. Then the caller and the user agent's status
 * listeners are told. Every answer reaches the caller through answer, so it runs on the handler's
 * thread.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.deviceauth.e.AccountData;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

/**
 * The SSO login: reads the sign-in token another of the maker's apps left in the shared store and
 * consumes it. Without a token it answers SIGNIN_NO_SSO_TOKEN.
 */
final class NoConnectionError extends AbstractEventSender {
    interface AuthFailureError {
        void onSsoLoginComplete(Status status);
    }

    private final NgpStoreApi ngpStore;

    NoConnectionError(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslRegistry mslAgent, NgpStoreApi ngpStore) {
        super(handler, userAgent, mslAgent);
        this.ngpStore = ngpStore;
    }

    void values(AuthFailureError callback) {
        ngpStore.readSsoStore(new NgpStoreApi.AuthFailureError<NgpStoreApi.NgpSsoStoreBlob>() {
            @Override
            public void onNgpStoreReadDone(NgpStoreApi.NgpSsoStoreBlob blob) {
                // With no blob, the caller gets SIGNIN_NO_SSO_TOKEN and no request is sent.
                if (blob == null) {
                    answer(callback, new NetflixStatus(StatusCode.SIGNIN_NO_SSO_TOKEN));
                    return;
                }
                consume(blob.ssoToken, callback);
            }

            // Accepts a blob only when it exists and its token passes the same util check that
            // GuidUtils.isValid uses.
            @Override
            public boolean isResponseValid(NgpStoreApi.NgpSsoStoreBlob blob) {
                return blob != null && com.netflix.mediaclient.util.init.JSONException(blob.ssoToken);
            }
        });
    }

    private void consume(String ssoToken, AuthFailureError callback) {
        final com.netflix.mediaclient.service.user.a.NetworkError request = new com.netflix.mediaclient.service.user.a.NetworkError(
                ssoToken, userAgent.getAppContext(), null, new com.netflix.mediaclient.service.user.a.NetworkError.SsoCallback() {
                    @Override
                    public void onSendRequest(AccountData account) {
                        // signIn runs first so the account and current profile are in place before
                        // the caller and the listeners react to the login.
                        signIn(account);
                        answer(callback, com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
                        removeContext.JSONException(handler, userAgent.VolleyError());
                    }

                    @Override
                    public void onError(Status status) {
                        answer(callback, status);
                    }
                });
        // The request is sent as the temporary profile because the profile GUID is unknown until
        // the account comes back. signIn then hands the MSL tokens to the owner's profile.
        request.values(new com.netflix.mediaclient.service.user.AuthFailureError.MslUser(UserAgent.TEMP_PROFILE_ID));
        mslAgent.valueOf(request);
    }

    private void answer(AuthFailureError callback, Status status) {
        // Posting puts every answer on the handler's thread, including the one given straight from
        // the store read.
        handler.post(() -> callback.onSsoLoginComplete(status));
    }
}
