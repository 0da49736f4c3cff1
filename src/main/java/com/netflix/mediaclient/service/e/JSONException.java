package com.netflix.mediaclient.service.e;

import com.netflix.mediaclient.service.Agent;

import java.util.Collection;

/**
 * The SDK-config agent (valueOf.kt): the features the fetched config switches, false until a
 * config is held.
 */
public interface JSONException extends Agent {
    boolean Request();

    boolean ServerError();

    boolean ParseError();

    /** The packages whose shared stores are left out. */
    Collection<String> send();
}
