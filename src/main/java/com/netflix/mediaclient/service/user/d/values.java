package com.netflix.mediaclient.service.user.d;

/**
 * A start-up strategy of the user agent (Hkdf.create picks one): it runs when its listener is set
 * and ends by telling the listener.
 */
public interface values {
    void NetworkError(NetworkError listener);
}
