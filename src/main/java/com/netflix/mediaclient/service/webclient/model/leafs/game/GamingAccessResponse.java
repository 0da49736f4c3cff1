/*
 * Parses a check-access response shaped as data.ngpCheckAccess into a few ready values: the NGP
 * token from limits, an optional renewed access token, and error objects built when the response
 * carries a denial action or a limits reason. The nested classes mirror the JSON layout for the
 * shared mapper returned by ServerError.JSONException(), and the constructor does all extraction,
 * so the getters only return stored results. toString serializes the parsed ngpCheckAccess again
 * for logging.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game;

import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.util.ServerError;
import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class GamingAccessResponse {
    private String ngpToken;
    private NGPAccessToken renewedAccessToken;
    private values accessDenied;
    private AuthFailureError limitsError;
    private final PlatformClientContext platformContext;
    private NgpCheckAccess ngpCheckAccess;

    /**
     * Top of the JSON shape, for example
     * {"data":{"ngpCheckAccess":{"action":"...","limits":{...}}}}.
     */
    public static class RootResponse {

        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("ngpCheckAccess")
        public NgpCheckAccess ngpCheckAccess;
    }

    public static class NgpCheckAccess {

        @SerializedName("renewedAccessToken")
        public NGPAccessToken renewedGamerAccessToken;

        @SerializedName("limits")
        public Limits limits;

        @SerializedName("action")
        public String ngpAccessDeniedErrorAction;

        /**
         * Same key name as in Limits, but this copy goes to the denial error, while the one in
         * Limits goes to the limits error.
         */
        @SerializedName("localizedString")
        LocalizedStrings localizedStrings;
    }

    public static class Limits {
        @SerializedName("ngpToken")
        public String ngpToken;

        @SerializedName("reason")
        public String NGPLimitsExceededError;

        @SerializedName("localizedString")
        LocalizedStrings localizedStrings;
    }

    public static class NGPAccessToken {
        @SerializedName("token")
        public String token;
    }

    /**
     * Returns null when the response had no renewedAccessToken object.
     */
    public final String values() {
        NGPAccessToken token = this.renewedAccessToken;
        if (token == null) {
            return null;
        }

        return token.token;
    }

    public final AuthFailureError JSONException() {
        return limitsError;
    }

    public final values NetworkError() {
        return accessDenied;
    }

    public final String AuthFailureError() {
        return ngpToken;
    }

    public GamingAccessResponse(String json, PlatformClientContext platformClientContext) {
        this.platformContext = platformClientContext;

        RootResponse rootResponse = ServerError.JSONException().fromJson(json, RootResponse.class);

        // Each level is checked for null, so a missing data or ngpCheckAccess leaves
        // ngpCheckAccess unset and every derived field null.
        if (rootResponse != null) {
            if (rootResponse.data != null) {
                if (rootResponse.data.ngpCheckAccess != null) {
                    ngpCheckAccess = rootResponse.data.ngpCheckAccess;
                }
            }
        }

        if (ngpCheckAccess != null) {
            if (ngpCheckAccess.limits != null) {
                this.ngpToken = ngpCheckAccess.limits.ngpToken;
            }
            // Copied even when absent, in which case values() returns null.
            this.renewedAccessToken = ngpCheckAccess.renewedGamerAccessToken;
            if (ngpCheckAccess.ngpAccessDeniedErrorAction != null) {
                // A denial error exists only when the response names an action; otherwise
                // NetworkError() returns null.
                this.accessDenied = new values(platformClientContext, ngpCheckAccess.ngpAccessDeniedErrorAction,
                        ngpCheckAccess.localizedStrings);
            }

            if (ngpCheckAccess.limits != null) {
                // The limits error is built only when a reason is present; a limits object
                // carrying just an ngpToken sets the token but no error.
                if (ngpCheckAccess.limits.NGPLimitsExceededError != null) {
                    this.limitsError = new AuthFailureError(platformClientContext, ngpCheckAccess.limits.NGPLimitsExceededError,
                            ngpCheckAccess.limits.localizedStrings);
                }
            }
        }
    }

    public String toString() {
        String json = null;
        try {
            // Any serialization failure is swallowed, giving the text GamingAccessResponse=null.
            json = ServerError.JSONException().toJson(ngpCheckAccess);
        } catch (Exception e) {
        }
        return "GamingAccessResponse=" + json;
    }
}
