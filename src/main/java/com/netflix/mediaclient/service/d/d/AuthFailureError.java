package com.netflix.mediaclient.service.d.d;

/**
 * Hears whether a batch of client-logging events, named by its events id, reached the server.
 */
public interface AuthFailureError {
    void onEventsDelivered(String eventsId);

    void onEventsDeliveryFailed(String eventsId);
}
