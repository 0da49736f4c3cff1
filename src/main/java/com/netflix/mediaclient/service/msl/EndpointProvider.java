/*
 * Supplies the MSL client with endpoint URLs, a status check and an HTTP transport, all taken from
 * the service object passed in. URL lookups go through service.ServerError(), posts go through the
 * client from service.Request(), and the two path strings are fixed constants.
 */
package com.netflix.mediaclient.service.msl;

import com.android.volley.Request;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

final class EndpointProvider implements com.netflix.msl.client.c.ParseError {
    private final com.netflix.mediaclient.service.c.JSONException service;

    EndpointProvider(com.netflix.mediaclient.service.c.JSONException service) {
        this.service = service;
    }

    @Override // com.netflix.msl.client.c.ParseError
    public final URL NetworkError() {
        // The MSL endpoint is the fixed path "/msl" resolved by the service's URL lookup;
        // values(String) resolves a caller-given path instead.
        return this.service.ServerError().JSONException("/msl");
    }

    @Override // com.netflix.msl.client.c.ParseError
    public final URL values(String str) {
        return this.service.ServerError().valueOf(str);
    }

    @Override // com.netflix.msl.client.c.ParseError
    public final String NetworkError(String str) {
        return this.service.ServerError().AuthFailureError(str);
    }

    @Override // com.netflix.msl.client.c.ParseError
    public final boolean values() {
        // Evaluated against the application context on each call, so the answer reflects the
        // current state rather than one taken at construction.
        return com.netflix.mediaclient.util.AuthFailureError.valueOf(this.service.NetworkError().getContext());
    }

    @Override // com.netflix.msl.client.c.ParseError
    public final com.netflix.msl.client.b.valueOf JSONException(String str, Map<String, String> map, Object obj, List<Object> list) throws IOException {
        // The client is fetched from the service on every call, and an IOException from the post
        // reaches the MSL caller unchanged.
        com.netflix.mediaclient.net.values client = this.service.Request();
        Request.Priority priority = Request.Priority.NORMAL;
        return client.values(str, map, obj);
    }

    @Override // com.netflix.msl.client.c.ParseError
    public final String JSONException() {
        return "/ichnaea/cl2";
    }

    @Override // com.netflix.msl.client.c.ParseError
    public final String valueOf() {
        return "/android/7.64/api";
    }
}
