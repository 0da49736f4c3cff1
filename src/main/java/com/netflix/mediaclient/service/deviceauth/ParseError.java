package com.netflix.mediaclient.service.deviceauth;

/**
 * The device-auth state the logging agent keeps for its uploads (LoggingAgent.eventAdded()); it
 * carries nothing yet.
 */
public final class ParseError {
}
