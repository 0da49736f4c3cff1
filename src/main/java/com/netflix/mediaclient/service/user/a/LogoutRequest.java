/*
 * Sends a logout mutation as a GraphQL query string and turns the reply into a callback result.
 * The constructor builds the query once and dumpEvent hands it out. parseResponse unwraps the
 * reply down to its ngpLogout node, and deliver then reports either the failure reason or the
 * success message. Transport errors arrive through onStatus instead, which logs them and calls
 * back with no text. Both failure paths send an identity ErrorOccurred event through logError
 * before the callback runs.
 */
package com.netflix.mediaclient.service.user.a;

import com.android.volley.VolleyError;
import com.netflix.cl.Logger;
import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.LogoutResponse;

public final class LogoutRequest extends com.netflix.mediaclient.service.msl.a.AuthFailureError {
    /**
     * May be null; then deliver and onStatus report nothing to anyone, though onStatus still logs
     * the error.
     */
    private final LogoutCallback callback;
    private final String query;
    /**
     * Keeps the last parsed reply; each parseResponse call overwrites it.
     */
    private LogoutResponse response;

    public interface LogoutCallback {
        void onLogoutRequestDone(String str, Status status);
    }

    @Override
    public final Object parseResponse(String json) throws VolleyError {
        return parseLogoutResponse(json);
    }

    @Override
    public final void deliver(Object obj) {
        // The cast assumes obj is the NGPLogout returned by parseResponse(json).
        LogoutResponse.NGPLogout logout = (LogoutResponse.NGPLogout) obj;
        if (this.callback != null) {
            // A non-null reason marks the failure branch of the mutation, and the reason wins even
            // if message is also set.
            if (logout.reason != null) {
                String reason = logout.reason;
                com.netflix.mediaclient.android.app.ParseError parseError = com.netflix.mediaclient.android.app.NetworkError.logEvent;
                logError(parseError);
                this.callback.onLogoutRequestDone(logout.reason, parseError);
                return;
            }
            // Success path: message is passed with the AuthFailureError status and nothing is
            // logged.
            this.callback.onLogoutRequestDone(logout.message, com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
        }
    }

    LogoutRequest(LogoutCallback logoutCallback) {
        this.callback = logoutCallback;
        StringBuilder sb = new StringBuilder();
        // The field names selected here, message and reason, are the ones deliver reads back.
        sb.append("mutation NgpLogout { ngpLogout { ");
        sb.append("... on NGPLogoutSuccess { message } ");
        sb.append("... on NGPLogoutFailure {reason }}}");
        this.query = sb.toString();
    }

    @Override
    public final Object resultCode() {
        return com.netflix.mediaclient.net.valueOf.LOGOUT;
    }

    @Override
    public final String dumpEvent() {
        return this.query;
    }

    private LogoutResponse.NGPLogout parseLogoutResponse(String json) throws VolleyError {
        try {
            this.response = new LogoutResponse(json);
            // A missing level anywhere from the wrapper down to ngpLogout counts as an empty
            // reply.
            if (this.response.valueOf == null || this.response.valueOf.data == null || this.response.valueOf.data.ngpLogout == null) {
                throw new VolleyError("Empty Logout Response");
            }
            return this.response.valueOf.data.ngpLogout;
        } catch (Throwable th) {
            throw new VolleyError(th);
        }
    }

    @Override
    public final void onStatus(Status status) {
        logError(status);
        LogoutCallback logoutCallback = this.callback;
        if (logoutCallback != null) {
            logoutCallback.onLogoutRequestDone(null, status);
        }
    }

    private static void logError(Status status) {
        // The error code is the string form of status.JSONException().valueOf(), and the name is
        // that value's name(); the other three details are left null.
        Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity, new ErrorDetails(String.valueOf(status.JSONException().valueOf()), status.JSONException().name(), null, null, null)));
    }

    @Override
    public final String reportOnDiscreteEvent() {
        return "LogoutMSLRequest";
    }
}
