package com.netflix.mediaclient.service.deviceauth.e;

/**
 * The device-auth helper the platform factory passes to the device-auth agent and the MSL agent.
 */
public final class values {
}
