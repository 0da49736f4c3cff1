package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.ServerError;

/**
 * The reply to the NgpLogout mutation: the server's message (NGPLogoutSuccess) or the reason the
 * logout failed (NGPLogoutFailure). Malformed JSON throws; an empty body leaves valueOf null.
 */
public final class LogoutResponse {
    public final Response valueOf;

    public LogoutResponse(String json) {
        valueOf = ServerError.JSONException().fromJson(json, Response.class);
    }

    public static class Response {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("ngpLogout")
        public NGPLogout ngpLogout;
    }

    public static class NGPLogout {
        @SerializedName("message")
        public String message;

        @SerializedName("reason")
        public String reason;
    }
}
