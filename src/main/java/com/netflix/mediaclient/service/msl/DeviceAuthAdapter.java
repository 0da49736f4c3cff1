/*
 * Adapts a device-authentication object from the deviceauth package to the MSL client's values
 * interface by forwarding every call, with its arguments unchanged, to the one wrapped instance.
 * It keeps no state besides that reference, so results, exceptions and side effects all come from
 * the delegate. MslUserContext builds these adapters and caches them under the string from
 * NetworkError().
 */
package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.util.Request;
import com.netflix.msl.client.error.ProvideKeyResponseFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

final class DeviceAuthAdapter implements com.netflix.msl.client.c.values {
    private final com.netflix.mediaclient.service.deviceauth.e.NetworkError deviceAuth;

    DeviceAuthAdapter(com.netflix.mediaclient.service.deviceauth.e.NetworkError deviceAuth) {
        this.deviceAuth = deviceAuth;
    }

    @Override // com.netflix.msl.client.c.values
    public final String NetworkError() {
        // The delegate's kind, as the enum constant's name; MslUserContext uses this string as its
        // adapter cache key, so adapters over delegates of the same kind share one key.
        return this.deviceAuth.Request$ResourceLocationType().name();
    }

    @Override // com.netflix.msl.client.c.values
    public final byte[] NetworkError(Request request, com.netflix.mediaclient.util.KeySetId keyContext, byte[] data) {
        return this.deviceAuth.values(request, keyContext, data);
    }

    @Override // com.netflix.msl.client.c.values
    public final boolean valueOf(Request request, com.netflix.mediaclient.util.KeySetId keyContext, byte[] data, byte[] extraData) {
        return this.deviceAuth.NetworkError(request, keyContext, data, extraData);
    }

    @Override // com.netflix.msl.client.c.values
    public final byte[] NetworkError(Request request, com.netflix.mediaclient.util.KeySetId keyContext, byte[] data, byte[] extraData) {
        return this.deviceAuth.AuthFailureError(request, keyContext, data, extraData);
    }

    @Override // com.netflix.msl.client.c.values
    public final byte[] AuthFailureError(Request request, com.netflix.mediaclient.util.KeySetId keyContext, byte[] data, byte[] extraData) {
        return this.deviceAuth.JSONException(request, keyContext, data, extraData);
    }

    /**
     * The delegate's ProvideKeyResponseFailedException passes through uncaught, as does
     * RestoreKeyFailedException in values below.
     */
    @Override // com.netflix.msl.client.c.values
    public final Request valueOf(com.netflix.msl.e.NoConnectionError keyRequest, byte[] data) throws ProvideKeyResponseFailedException {
        return this.deviceAuth.JSONException(keyRequest, data);
    }

    @Override // com.netflix.msl.client.c.values
    public final Request values(com.netflix.mediaclient.util.KeySetId keyContext) throws RestoreKeyFailedException {
        return this.deviceAuth.JSONException(keyContext);
    }

    @Override // com.netflix.msl.client.c.values
    public final void valueOf(Request request) {
        this.deviceAuth.NetworkError(request);
    }
}
