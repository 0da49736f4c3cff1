package com.netflix.mediaclient.service.d;

import com.netflix.mediaclient.service.Agent;

/**
 * The logging agent ("log"): uploads the client-logging events its worker batches.
 */
public interface SessionRequester extends Agent {
    void send();

    /** The signed-in user changed. */
    void ParseError();

    void request();

    /** Resets the upload backoff after a delivery. */
    void ServerError();

    /** The next upload retry delay in milliseconds. */
    long EventSender();
}
