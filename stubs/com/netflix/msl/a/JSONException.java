// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.a;

import com.netflix.msl.MslException;
import com.netflix.msl.MslKeyExchangeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

/** What one request message carries, and how it is to be sent. */
public interface JSONException {
    /** Whether the message is to be encrypted. */
    boolean ServerError();

    /** Whether the message is to be integrity protected. */
    boolean ParseError();

    /** Whether the message may not be replayed. */
    boolean eventAdded();

    /** The debug context, or null. */
    ParseError EventSender();

    /** The crypto contexts of the service tokens, by name. */
    Map<String, com.netflix.msl.c.ServerError> AuthFailureError();

    /** The identity of the peer, or null. */
    String values();

    /** The user the message is sent for, or null. */
    String TimeoutError();

    /** The user authentication data for a scheme (null: any), whether it is required, and whether it may be sent. */
    com.netflix.msl.j.NetworkError NetworkError(valueOf scheme, boolean required, boolean authdata);

    /** The key request data to send for a key exchange. */
    Set<com.netflix.msl.e.AuthFailureError> NetworkError() throws MslKeyExchangeException;

    /** Writes the message's payload. */
    void JSONException(Request output) throws IOException;

    /** Told to add service tokens to the message. */
    void valueOf(eventAdded builder, boolean entityAsAuthdata) throws MslException;

    /** Whether entity authentication data goes with a master token. */
    boolean Request$ResourceLocationType();

    /** Whether that is only done when the master token is renewed. */
    boolean NoConnectionError();

    /** The message capabilities, or null. */
    com.netflix.msl.valueOf JSONException();

    /** Whether the message asks for no reply. */
    boolean valueOf();

    /** Told of the reply to the message. */
    void NetworkError(com.netflix.msl.io.removeExclusiveContext channel, InputStream reply);

    /** A user authentication scheme. */
    interface valueOf {
    }
}
