// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client.d;

import com.netflix.msl.a.ParseError;
import com.netflix.msl.io.removeExclusiveContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** One request of the client itself (such as appboot): its payload, its flags and its time limit. */
public final class AuthFailureError implements com.netflix.msl.a.JSONException {
    private final boolean encrypted;
    private final boolean integrityProtected;
    private final boolean sendEntityAuthWithMasterToken;
    private final boolean onlyOnRenewal;
    private final byte[] payload;
    private final ParseError debugContext;
    private final com.netflix.msl.client.Request keyRequestDataProvider;

    private AuthFailureError(JSONException b) {
        // Null counts as false: a builder whose flags are never set gives a request with all four
        // flags false.
        this.encrypted = Boolean.TRUE.equals(b.encrypted);
        this.integrityProtected = Boolean.TRUE.equals(b.integrityProtected);
        this.sendEntityAuthWithMasterToken = Boolean.TRUE.equals(b.sendEntityAuthWithMasterToken);
        this.onlyOnRenewal = Boolean.TRUE.equals(b.onlyOnRenewal);
        this.payload = b.payload;
        this.debugContext = b.debugContext;
        this.keyRequestDataProvider = b.keyRequestDataProvider;
    }

    public static JSONException Request() {
        return new JSONException();
    }

    @Override
    public boolean ServerError() {
        return encrypted;
    }

    @Override
    public boolean ParseError() {
        return integrityProtected;
    }

    @Override
    public boolean eventAdded() {
        return false;
    }

    @Override
    public ParseError EventSender() {
        return debugContext;
    }

    @Override
    public Map<String, com.netflix.msl.c.ServerError> AuthFailureError() {
        return Collections.emptyMap();
    }

    @Override
    public String values() {
        return null;
    }

    /** The client's own requests are sent for no user. */
    @Override
    public String TimeoutError() {
        return null;
    }

    @Override
    public com.netflix.msl.j.NetworkError NetworkError(valueOf scheme, boolean required, boolean authdata) {
        return null;
    }

    @Override
    public Set<com.netflix.msl.e.AuthFailureError> NetworkError() {
        // With no provider, or a provider that gives null, the request sends no key request data
        // (an empty set).
        com.netflix.msl.e.AuthFailureError data = keyRequestDataProvider != null ? keyRequestDataProvider.canSendEvent() : null;
        return data != null ? Collections.singleton(data) : Collections.<com.netflix.msl.e.AuthFailureError>emptySet();
    }

    @Override
    public void JSONException(com.netflix.msl.a.Request output) throws IOException {
        // The payload is written as is, and the stream is closed even when there is no payload.
        if (payload != null) {
            output.write(payload);
        }
        output.close();
    }

    @Override
    public void valueOf(com.netflix.msl.a.eventAdded builder, boolean entityAsAuthdata) {
    }

    @Override
    public boolean Request$ResourceLocationType() {
        return sendEntityAuthWithMasterToken;
    }

    @Override
    public boolean NoConnectionError() {
        return onlyOnRenewal;
    }

    @Override
    public com.netflix.msl.valueOf JSONException() {
        return null;
    }

    @Override
    public boolean valueOf() {
        return false;
    }

    @Override
    public void NetworkError(removeExclusiveContext channel, InputStream reply) {
    }

    /** Builds a request; flags never given are false. */
    public static final class JSONException {
        private Boolean encrypted;
        private Boolean integrityProtected;
        private Boolean sendEntityAuthWithMasterToken;
        private Boolean onlyOnRenewal;
        private byte[] payload;
        private ParseError debugContext;
        private com.netflix.msl.client.Request keyRequestDataProvider;

        JSONException() {
        }

        public JSONException valueOf(Boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        public JSONException valueOf(com.netflix.msl.client.AuthFailureError client) {
            // The client is dropped, and nothing in the built request refers to it.
            return this;
        }

        public JSONException valueOf(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public JSONException AuthFailureError(ParseError debugContext) {
            this.debugContext = debugContext;
            return this;
        }

        public JSONException AuthFailureError(com.netflix.msl.client.Request keyRequestDataProvider) {
            this.keyRequestDataProvider = keyRequestDataProvider;
            return this;
        }

        public JSONException JSONException(Boolean integrityProtected) {
            this.integrityProtected = integrityProtected;
            return this;
        }

        public JSONException Request$ResourceLocationType(Boolean sendEntityAuthWithMasterToken) {
            this.sendEntityAuthWithMasterToken = sendEntityAuthWithMasterToken;
            return this;
        }

        public JSONException NoConnectionError(Boolean onlyOnRenewal) {
            this.onlyOnRenewal = onlyOnRenewal;
            return this;
        }

        /** The time limit of the exchange, in milliseconds. */
        public JSONException JSONException(int timeoutMs) {
            // The time limit is dropped: this stub keeps none, and the built request has no
            // timeout.
            return this;
        }

        public AuthFailureError JSONException() {
            return new AuthFailureError(this);
        }
    }
}
