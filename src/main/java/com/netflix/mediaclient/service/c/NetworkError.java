package com.netflix.mediaclient.service.c;

/**
 * Sends the GraphQL layer's requests.
 */
public interface NetworkError {
    void values(com.netflix.mediaclient.service.msl.a.AuthFailureError<?> request);
}
