package com.netflix.mediaclient.service.webclient.model.leafs.game.login;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.ServerError;

import java.util.List;

/**
 * The reply to the login-configuration query: the login configuration and the countries offered
 * for phone logins. Malformed JSON throws; an empty body leaves NetworkError null.
 */
public final class NgpLoginConfigurationResponse {
    public final Response NetworkError;

    public NgpLoginConfigurationResponse(String json) {
        NetworkError = ServerError.JSONException().fromJson(json, Response.class);
    }

    public static class Response {
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        /** The query asks for ngpLoginConfiguration; this is its answer. */
        @SerializedName("ngpLoginConfiguration")
        public LoginConfiguration acquisitionLoginConfiguration;

        @SerializedName("countries")
        public List<Countries> countries;
    }

    public static class LoginConfiguration {
        @SerializedName("recaptchaConfiguration")
        public RecaptchaConfiguration recaptchaConfiguration;
    }

    public static class RecaptchaConfiguration {
        @SerializedName("siteKey")
        public String siteKey;

        @SerializedName("timeoutMs")
        public int timeoutMs;
    }

    public static class Countries {
        @SerializedName("code")
        public String code;

        @SerializedName("phoneCodePrefix")
        public String phoneCodePrefix;

        @SerializedName("name")
        public Name name;
    }

    public static class Name {
        @SerializedName("value")
        public String value;
    }
}
