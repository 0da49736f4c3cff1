package com.netflix.mediaclient.service.msl;

/**
 * Names the MSL user whose tokens sign a request.
 */
public interface MSLUserCredentialRegistry {
    String NetworkError();
}
