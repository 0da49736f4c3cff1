package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.ServerError;

/**
 * The reply to the RenewSSOToken mutation: the renewed token (SSOTokenRenewed) or the reason it
 * was not renewed (SSOTokenNotRenewed). Malformed JSON throws; an empty body leaves valueOf null.
 */
public final class RenewSSOTokenResponse {
    public final Response valueOf;

    public RenewSSOTokenResponse(String json) {
        valueOf = ServerError.JSONException().fromJson(json, Response.class);
    }

    public static class Response {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("renewSSOToken")
        public RenewSSOToken renewSSOToken;
    }

    public static class RenewSSOToken {
        @SerializedName("ssoToken")
        public String ssoToken;

        @SerializedName("reason")
        public String reason;
    }
}
