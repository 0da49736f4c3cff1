/*
 * Builds the device identity when the agent starts, then serves it. onInit picks a DRM security
 * level, builds the ESN from that probe's results and publishes the full ESN through esn.valueOf.
 * Only after that does it start the crypto provider. Every failure ends init with
 * NetworkError.values, and only a full run reaches NetworkError.AuthFailureError. Afterwards the
 * volatile fields answer reads from other threads: the ESN, whether the level is L3, and the last
 * MSL error text that values(String) stored.
 */
package com.netflix.mediaclient.service.deviceauth;

import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.service.BaseAgent;
import com.netflix.mediaclient.service.deviceauth.e.EsnSource;
import com.netflix.mediaclient.service.deviceauth.e.Request;
import com.netflix.mediaclient.service.deviceauth.e.canSendEvent;
import com.netflix.mediaclient.service.deviceauth.esn.AuthFailureError;
import com.netflix.mediaclient.service.deviceauth.esn.EsnProvider;
import com.netflix.mediaclient.util.NoConnectionError;
import com.netflix.nfgsdk.internal.PlatformClientContext;

/**
 * The device-auth agent ("deviceAuth"): probes the device's Widevine DRM, at its own level first
 * and at the software level (L3) when that gives no usable ids, and builds the device's ESN from
 * the level, the DRM's unique device id and its system id (the ESN's suffix).
 */
public final class values extends BaseAgent implements DeviceAuthAgent {
    private volatile AuthFailureError esn;
    private volatile Request securityLevel;
    private volatile String mslErrorResponse;

    public values(PlatformClientContext clientContext, String[] dependencies, com.netflix.mediaclient.service.deviceauth.e.values deviceAuthHelper) {
        super(clientContext, dependencies);
    }

    @Override
    public String values() {
        return "deviceAuth";
    }

    @Override
    protected void onInit() {
        canSendEvent probe;
        try {
            // L1 is probed first; L3 is tried only when the L1 probe's valueOf() is false, and if
            // both are false, init ends with no ESN.
            probe = new canSendEvent(Request.WIDEVINE_L1);
            if (!probe.valueOf()) {
                probe = new canSendEvent(Request.WIDEVINE_L3);
                if (!probe.valueOf()) {
                    onInitComplete(com.netflix.mediaclient.android.app.NetworkError.values);
                    return;
                }
            }
        } catch (UnsupportedSchemeException e) {
            // An unsupported scheme at either probe leaves esn and securityLevel null, so
            // Request() returns null and ServerError() returns false.
            onInitComplete(com.netflix.mediaclient.android.app.NetworkError.values);
            return;
        }
        NoConnectionError deviceType = com.netflix.mediaclient.util.reinitForVppa.NetworkError(appContext)
                ? NoConnectionError.TABLET : NoConnectionError.PHONE;
        // The source takes the fields of whichever probe passed, so after an L3 fallback the ESN
        // is built from the L3 probe.
        EsnSource source = new EsnSource(probe.NetworkError, probe.values, probe.valueOf_3);
        AuthFailureError built = new EsnProvider(appContext, deviceType, source).generate();
        // These are set before this agent is passed to ServerError.AuthFailureError below, so the
        // provider start already sees the ESN and level.
        this.securityLevel = probe.NetworkError;
        this.esn = built;
        com.netflix.mediaclient.service.deviceauth.esn.valueOf.setActiveEsn(built.getFullEsn());
        // The crypto provider the MSL agent's key exchange runs on starts once the identity is set.
        try {
            com.netflix.mediaclient.service.deviceauth.e.ServerError.AuthFailureError(appContext,
                    new com.netflix.mediaclient.service.deviceauth.e.DrmErrorReporter(), this, agentManager.JSONException(), null);
        } catch (UnsupportedSchemeException e) {
            // Init fails here even though esn, securityLevel and the active ESN remain set.
            onInitComplete(com.netflix.mediaclient.android.app.NetworkError.values);
            return;
        }
        onInitComplete(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError);
    }

    @Override
    public AuthFailureError Request() {
        return esn;
    }

    @Override
    public boolean ServerError() {
        // A null level, before init or after a failed probe, gives false.
        return securityLevel == Request.WIDEVINE_L3;
    }

    @Override
    public String TimeoutError() {
        return mslErrorResponse;
    }

    @Override
    public void values(String mslErrorResponse) {
        this.mslErrorResponse = mslErrorResponse;
    }

    @Override
    public void JSONException(String message) {
        com.netflix.mediaclient.NetworkError.debug("nf_device_auth", message);
    }
}
