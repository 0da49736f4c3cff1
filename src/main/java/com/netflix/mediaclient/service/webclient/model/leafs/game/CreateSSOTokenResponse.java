package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.ServerError;

/**
 * The reply to the CreateSSOToken mutation: {"data":{"createSSOToken":"token"}}. Malformed JSON
 * throws; an empty body leaves AuthFailureError null.
 */
public final class CreateSSOTokenResponse {
    public final Response AuthFailureError;

    public CreateSSOTokenResponse(String json) {
        AuthFailureError = ServerError.JSONException().fromJson(json, Response.class);
    }

    public static class Response {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("createSSOToken")
        public String createSSOToken;
    }
}
