/*
 * Holds the settings of one outgoing request message in final fields and exposes them through the
 * com.netflix.msl.a.JSONException interface. Callers get a mutable builder from the static
 * Request() method, chain its setters, and call valueOf() to pass the collected fields into the
 * private constructor. That constructor fills in defaults for flags and for a service-token map
 * left null. After construction the interface methods only read the stored fields, except the
 * payload writer, which pushes the stored bytes into the given output and closes it. equals,
 * hashCode and toString cover all twelve fields, comparing the payload by content.
 */
package com.netflix.msl.client;

import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;
import com.netflix.msl.a.ParseError;
import com.netflix.msl.a.eventAdded;
import com.netflix.msl.io.removeExclusiveContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * The fields are final, but the payload array and the map are kept as the references handed in, so
 * later changes the caller makes to them show through.
 */
public final class NoConnectionError implements com.netflix.msl.a.JSONException {
    private final boolean encrypted;
    private final boolean integrityProtected;
    private final boolean nonReplayable;
    private final String userId;

    private final ParseError debugContext;
    private final com.netflix.msl.j.NetworkError userAuthData;
    private final byte[] payload;
    private final String remoteEntityIdentity;
    private final Map<String, com.netflix.msl.c.ServerError> serviceTokenCryptoContexts;
    private final Request keyRequestDataProvider;
    private final boolean sendEntityauthdataWithMasterToken;
    private final boolean restrictEntityauthdataWithMasterTokenToRenewal;

    /**
     * Private, so instances come only from the builder's valueOf(). The three flags arrive boxed
     * so that a null can mean "not set" and be replaced by a default.
     */
    private NoConnectionError(final Boolean encrypted, final Boolean integrityProtected, final Boolean nonReplayable,
            final String userId, final ParseError debugContext, final com.netflix.msl.j.NetworkError userAuthData,
            final byte[] payload, final String remoteEntityIdentity, final Request keyRequestDataProvider,
            final Map<String, com.netflix.msl.c.ServerError> serviceTokenCryptoContexts,
            final boolean sendEntityauthdataWithMasterToken,
            final boolean restrictEntityauthdataWithMasterTokenToRenewal) {
        // Unset flags default to encrypted, integrity protected and replayable.
        this.encrypted = encrypted != null ? encrypted.booleanValue() : true;
        this.integrityProtected = integrityProtected != null ? integrityProtected.booleanValue() : true;
        this.nonReplayable = nonReplayable != null ? nonReplayable.booleanValue() : false;
        this.userId = userId;
        this.debugContext = debugContext;
        this.userAuthData = userAuthData;
        this.payload = payload;
        this.remoteEntityIdentity = remoteEntityIdentity;
        this.keyRequestDataProvider = keyRequestDataProvider;
        this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
        this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
        // A null map becomes the shared immutable empty map, so AuthFailureError() never hands
        // back null and callers can iterate it without a check.
        this.serviceTokenCryptoContexts = serviceTokenCryptoContexts == null
                ? Collections.<String, com.netflix.msl.c.ServerError>emptyMap()
                : serviceTokenCryptoContexts;
    }

    /**
     * Entry point to the builder; each call returns a fresh builder with every field null or
     * false.
     */
    public static values Request() {
        return new values();
    }

    /**
     * Compares the flags first through the accessors, then the references with null-safe equality.
     * Two contexts built from equal inputs are therefore equal even when they are distinct
     * objects.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NoConnectionError)) {
            return false;
        }
        final NoConnectionError other = (NoConnectionError) o;
        if (ServerError() != other.ServerError()) {
            return false;
        }
        if (ParseError() != other.ParseError()) {
            return false;
        }
        if (eventAdded() != other.eventAdded()) {
            return false;
        }
        if (sendEntityauthdataWithMasterToken != other.sendEntityauthdataWithMasterToken) {
            return false;
        }
        if (restrictEntityauthdataWithMasterTokenToRenewal != other.restrictEntityauthdataWithMasterTokenToRenewal) {
            return false;
        }
        final String thisRemote = values();
        final String otherRemote = other.values();
        if (thisRemote == null ? otherRemote != null : !thisRemote.equals(otherRemote)) {
            return false;
        }
        final ParseError thisDebug = EventSender();
        final ParseError otherDebug = other.EventSender();
        if (thisDebug == null ? otherDebug != null : !thisDebug.equals(otherDebug)) {
            return false;
        }
        final String thisUserId = TimeoutError();
        final String otherUserId = other.TimeoutError();
        if (thisUserId == null ? otherUserId != null : !thisUserId.equals(otherUserId)) {
            return false;
        }
        if (userAuthData == null ? other.userAuthData != null : !userAuthData.equals(other.userAuthData)) {
            return false;
        }
        // Arrays.equals compares the payload bytes element by element and treats two null payloads
        // as equal, where plain equals would compare array identity.
        if (!Arrays.equals(payload, other.payload)) {
            return false;
        }
        if (keyRequestDataProvider == null ? other.keyRequestDataProvider != null
                : !keyRequestDataProvider.equals(other.keyRequestDataProvider)) {
            return false;
        }
        if (serviceTokenCryptoContexts == null ? other.serviceTokenCryptoContexts != null
                : !serviceTokenCryptoContexts.equals(other.serviceTokenCryptoContexts)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes every field into a running total. Each step multiplies by 59, then adds 79 for true,
     * 97 for false, 43 for a null reference, or the field's own hash. For example, with encrypted
     * true the first step gives 1*59+79 = 138. It uses the same fields as equals, so equal objects
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + (ServerError() ? 79 : 97);
        result = result * 59 + (ParseError() ? 79 : 97);
        result = result * 59 + (eventAdded() ? 79 : 97);
        result = result * 59 + (sendEntityauthdataWithMasterToken ? 79 : 97);
        result = result * 59 + (restrictEntityauthdataWithMasterTokenToRenewal ? 79 : 97);
        final String remote = values();
        result = result * 59 + (remote == null ? 43 : remote.hashCode());
        final ParseError debug = EventSender();
        result = result * 59 + (debug == null ? 43 : debug.hashCode());
        final String user = TimeoutError();
        result = result * 59 + (user == null ? 43 : user.hashCode());
        result = result * 59 + (userAuthData == null ? 43 : userAuthData.hashCode());
        // A content-based hash to match Arrays.equals above; a null payload contributes 0.
        result = result * 59 + Arrays.hashCode(payload);
        result = result * 59 + (keyRequestDataProvider == null ? 43 : keyRequestDataProvider.hashCode());
        result = result * 59 + (serviceTokenCryptoContexts == null ? 43 : serviceTokenCryptoContexts.hashCode());
        return result;
    }

    /**
     * Arrays.toString prints the payload as a list of byte values instead of an array identity
     * string.
     */
    @Override
    public String toString() {
        return new StringBuilder("ClientRequestMessageContext(encrypted=").append(ServerError())
                .append(", integrityProtected=").append(ParseError()).append(", nonReplayable=").append(eventAdded())
                .append(", sendEntityauthdataWithMasterToken=").append(sendEntityauthdataWithMasterToken)
                .append(", restrictEntityauthdataWithMasterTokenToRenewal=")
                .append(restrictEntityauthdataWithMasterTokenToRenewal)
                .append(", remoteEntityIdentity=").append(values()).append(", debugContext=").append(EventSender())
                .append(", userId=").append(TimeoutError()).append(", userAuthData=").append(userAuthData)
                .append(", payload=").append(Arrays.toString(payload)).append(", keyRequestDataProvider=")
                .append(keyRequestDataProvider).append(", serviceTokenCryptoContexts=")
                .append(serviceTokenCryptoContexts).append(")").toString();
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
        return nonReplayable;
    }

    @Override
    public ParseError EventSender() {
        return debugContext;
    }

    /**
     * Returns the map chosen in the constructor, which is the empty map when none was given.
     */
    @Override
    public Map<String, com.netflix.msl.c.ServerError> AuthFailureError() {
        return this.serviceTokenCryptoContexts;
    }

    /**
     * May be null, because the constructor stores the remote identity without a default.
     */
    @Nullable
    @Override
    public String values() {
        return remoteEntityIdentity;
    }

    @Override
    public String TimeoutError() {
        return userId;
    }

    /**
     * Hands out the stored user auth data only when no scheme is given and authdata is true;
     * required is not consulted. So (null, false, true) yields userAuthData, while any non-null
     * scheme, or authdata false, yields null.
     */
    @Override
    public com.netflix.msl.j.NetworkError NetworkError(final com.netflix.msl.a.JSONException.valueOf scheme, final boolean required, final boolean authdata) {
        if (scheme == null && authdata) {
            return userAuthData;
        } else {
            return null;
        }
    }

    /**
     * Asks the key request provider once per call. Its result is wrapped in an immutable
     * one-element set, or the immutable empty set is returned when the provider gives null.
     */
    @Override
    public Set<com.netflix.msl.e.AuthFailureError> NetworkError() throws MslKeyExchangeException {
        final com.netflix.msl.e.AuthFailureError event = keyRequestDataProvider.canSendEvent();
        if (event != null) {
            return Collections.singleton(event);
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * Writes the payload and closes the request only when a payload was set; with a null payload
     * the request is left untouched and open.
     */
    @Override
    public void JSONException(final com.netflix.msl.a.Request request) throws IOException {
        if (payload != null) {
            request.write(payload);
            request.close();
        }
    }

    /**
     * Does nothing with the context or the flag.
     */
    @Override
    public void valueOf(final eventAdded ctx, final boolean entityAsAuthdata) throws MslException {
    }

    @Override
    public boolean Request$ResourceLocationType() {
        return sendEntityauthdataWithMasterToken;
    }

    @Override
    public boolean NoConnectionError() {
        return restrictEntityauthdataWithMasterTokenToRenewal;
    }

    /**
     * Returns null whatever the builder received.
     */
    @Override
    public com.netflix.msl.valueOf JSONException() {
        return null;
    }

    /**
     * Returns false whatever the builder received.
     */
    @Override
    public boolean valueOf() {
        return false;
    }

    /**
     * Ignores both the context and the stream; nothing is read.
     */
    @Override
    public void NetworkError(final removeExclusiveContext context, final InputStream request) {
    }

    /**
     * Mutable builder in which each setter stores one field and returns this so that calls can be
     * chained. Flags that are never set stay null here and are defaulted by the constructor.
     */
    public static class values {
        private Boolean encrypted;
        private Boolean integrityProtected;
        private Boolean nonReplayable;
        private String userId;
        private ParseError debugContext;
        private com.netflix.msl.j.NetworkError userAuthData;
        private byte[] payload;
        private String remoteEntityIdentity;
        private Request keyRequestDataProvider;
        private Map<String, com.netflix.msl.c.ServerError> serviceTokenCryptoContexts;
        private boolean sendEntityauthdataWithMasterToken;
        private boolean restrictEntityauthdataWithMasterTokenToRenewal;

        /**
         * Package-private, so code outside the package must start from the static Request()
         * method.
         */
        values() {
        }

        public values AuthFailureError(final ParseError debugContext) {
            this.debugContext = debugContext;
            return this;
        }

        public values AuthFailureError(final Request keyRequestDataProvider) {
            this.keyRequestDataProvider = keyRequestDataProvider;
            return this;
        }

        /**
         * Takes a boxed Boolean, so null can be passed to fall back to the replayable default. A
         * literal true or false selects the primitive overload below instead, because Java prefers
         * an exact primitive match before boxing; pass Boolean.TRUE to set this flag.
         */
        public values AuthFailureError(final Boolean nonReplayable) {
            this.nonReplayable = nonReplayable;
            return this;
        }

        public values AuthFailureError(final boolean restrictEntityauthdataWithMasterTokenToRenewal) {
            this.restrictEntityauthdataWithMasterTokenToRenewal = restrictEntityauthdataWithMasterTokenToRenewal;
            return this;
        }

        public values NetworkError(final com.netflix.msl.j.NetworkError userAuthData) {
            this.userAuthData = userAuthData;
            return this;
        }

        public values NetworkError(final boolean sendEntityauthdataWithMasterToken) {
            this.sendEntityauthdataWithMasterToken = sendEntityauthdataWithMasterToken;
            return this;
        }

        /**
         * This overload and the next differ only in parameter type, so a bare null argument is
         * ambiguous and does not compile; cast it to String or byte[].
         */
        public values values(final String userId) {
            this.userId = userId;
            return this;
        }

        public values values(final byte[] payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Each call builds a new context from the current field values. The builder stays usable
         * afterwards, and contexts built from it share the same payload array and map.
         */
        public NoConnectionError valueOf() {
            return new NoConnectionError(encrypted, integrityProtected, nonReplayable, userId, debugContext,
                    userAuthData, payload, remoteEntityIdentity, keyRequestDataProvider, serviceTokenCryptoContexts,
                    sendEntityauthdataWithMasterToken, restrictEntityauthdataWithMasterTokenToRenewal);
        }

        /**
         * Prints the raw boxed flags, so an unset flag appears as null rather than as the default
         * the built context would use.
         */
        @Override
        public String toString() {
            return "ClientRequestMessageContext.ClientRequestMessageContextBuilder(encrypted=" + encrypted
                    + ", integrityProtected=" + integrityProtected + ", nonReplayable=" + nonReplayable
                    + ", userId=" + userId + ", debugContext=" + debugContext + ", userAuthData=" + userAuthData
                    + ", payload=" + Arrays.toString(payload) + ", remoteEntityIdentity=" + remoteEntityIdentity
                    + ", keyRequestDataProvider=" + keyRequestDataProvider + ", serviceTokenCryptoContexts="
                    + serviceTokenCryptoContexts + ", sendEntityauthdataWithMasterToken="
                    + sendEntityauthdataWithMasterToken + ", restrictEntityauthdataWithMasterTokenToRenewal="
                    + restrictEntityauthdataWithMasterTokenToRenewal + ")";
        }
    }
}
