package com.netflix.mediaclient.service.deviceauth;

/**
 * The device-auth state the logging agent keeps for its uploads (LoggingAgent.eventAdded()).
 */
public final class ParseError {
}
