/*
 * Runs a password login: one MSL request, sent as the temporary profile, whose result decides
 * whether signIn keeps the returned account before the caller hears the status.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.a.LoginRequest;

/**
 * The password login: sends the login request as the temporary profile and, on success, keeps
 * the account it returns.
 */
final class Request extends AbstractEventSender {
    interface NetworkError {
        void onPasswordLoginComplete(Status status);
    }

    Request(Handler handler, UserAgentImpl userAgent, com.netflix.mediaclient.service.msl.MslRegistry mslAgent) {
        super(handler, userAgent, mslAgent);
    }

    void NetworkError(LoginParams params, NetworkError callback) {
        final LoginRequest request = new LoginRequest(params, (account, status) -> {
            // The account is kept only when the status is a success and an account came back. The
            // callback runs directly here and is not posted to the handler.
            if (status.NetworkError() && account != null) {
                signIn(account);
            }
            callback.onPasswordLoginComplete(status);
        });
        request.values(new AuthFailureError.MslUser(UserAgent.TEMP_PROFILE_ID));
        mslAgent.valueOf(request);
    }
}
