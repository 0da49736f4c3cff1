package com.netflix.mediaclient.service.deviceauth.e;

/**
 * The device-auth helper the platform factory shares between the device-auth agent and the MSL
 * agent (its DRM key exchange); it has no members yet.
 */
public final class values {
}
