package com.netflix.mediaclient.service.e;

import com.netflix.mediaclient.service.Agent;

import java.util.Collection;

/**
 * The SDK-config agent: the switches of the SDK configuration fetched at start; each answers
 * false (or empty) until a configuration is held.
 */
public interface JSONException extends Agent {
    /** The device-id token is switched off. */
    boolean Request();

    /** Single sign-on is switched off: sign-in goes straight to the password screen. */
    boolean ServerError();

    /** The shared logout across the maker's apps is switched off. */
    boolean ParseError();

    /** The packages whose single sign-on was revoked; their stores are not read. */
    Collection<String> send();
}
