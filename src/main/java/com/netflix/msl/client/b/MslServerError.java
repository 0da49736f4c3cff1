/*
 * Sends MSL requests over the network and turns raw response bytes into response objects. Each
 * execute overload builds a request through the matching prepareRequest, sends it through the
 * inherited NetworkError, and then hands the request to
 * com.netflix.msl.client.i.AuthFailureError.NetworkError in a finally block. parseResponse first
 * tries to read the bytes as a two-element JSON array envelope and falls back to createResponse
 * when that fails. The static counters and session fields are shared by every instance and call.
 */
package com.netflix.msl.client.b;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import org.json.JSONException;
import com.netflix.mediaclient.util.eventAdded;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-instance state of its own; the client passed in goes straight to the ServerError
 * constructor.
 */
public class MslServerError extends ServerError {
    /**
     * The three session fields are XORed into every character decodeText produces.
     */
    private static long sessionKeyLong;
    private static char sessionKeyChar;
    /**
     * Both counters stay in the range 0 to 127 because each update takes a value modulo 128.
     */
    private static int callIndex = 0;
    private static int lastCallIndex = 1;
    private static int sessionKeyInt = -686491553;

    public MslServerError(com.netflix.msl.client.AuthFailureError client) {
        super(client);
    }

    /**
     * The finally block runs even when sending throws, so the request always reaches the follow-up
     * call. Exceptions from the send still reach the caller.
     */
    public final eventAdded execute(String endpoint, byte[] payload, Map<String, String> headers, String label, com.netflix.msl.j.NetworkError userAuthData, Boolean flag, Object context, List<Object> extras, boolean firstOption, boolean secondOption) throws IOException, MslException, MslErrorException {
        int i = callIndex + 45;
        lastCallIndex = i % 128;
        int i2 = i % 2;
        com.netflix.msl.client.AuthFailureError.values request = prepareRequest(endpoint, payload, headers, label, userAuthData, flag, context, extras, firstOption, secondOption);
        eventAdded result;
        try {
            result = NetworkError(request);
        } finally {
            com.netflix.msl.client.i.AuthFailureError.NetworkError(request);
        }
        int i3 = lastCallIndex + 49;
        callIndex = i3 % 128;
        int i4 = i3 % 2;
        return result;
    }

    /**
     * Takes a handler in place of a header map, so the request carries no headers or context and
     * both message options are false.
     */
    public final eventAdded execute(String endpoint, byte[] payload, com.netflix.msl.f.AuthFailureError handler, String label, com.netflix.msl.j.NetworkError userAuthData, Boolean flag, Object context, List<Object> extras) throws IOException, MslException, MslErrorException {
        int i = lastCallIndex + 17;
        callIndex = i % 128;
        int i2 = i % 2;
        com.netflix.msl.client.AuthFailureError.values request = prepareRequest(endpoint, payload, handler, label, userAuthData, flag, context, extras, false);
        eventAdded result;
        try {
            result = NetworkError(request);
        } finally {
            com.netflix.msl.client.i.AuthFailureError.NetworkError(request);
        }
        int i3 = lastCallIndex;
        int i4 = i3 + 97;
        callIndex = i4 % 128;
        int i5 = i4 % 2;
        int i6 = i3 + 25;
        callIndex = i6 % 128;
        if (i6 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        return result;
    }

    /**
     * The endpoint and context give the URL, and the payload, label, user auth data, flag and both
     * options give the message. request.values must be set before the last step, because that step
     * takes it as an argument and its result is stored in request.NetworkError.
     */
    private com.netflix.msl.client.AuthFailureError.values prepareRequest(String endpoint, byte[] payload, Map<String, String> headers, String label, com.netflix.msl.j.NetworkError userAuthData, Boolean flag, Object context, List<Object> extras, boolean firstOption, boolean secondOption) {
        URL url = valueOf_3.AuthFailureError(endpoint, context);
        com.netflix.msl.a.JSONException message = valueOf_3.AuthFailureError(payload, label, userAuthData, flag, firstOption, secondOption);
        com.netflix.msl.client.AuthFailureError.values request = new com.netflix.msl.client.AuthFailureError.values();
        request.values = new Request(valueOf_3.VolleyError(), valueOf_3.reinitForVppa(), url, headers, context, extras);
        request.NetworkError = valueOf_3.Logger().AuthFailureError(valueOf_3.EventSender(), message, request.values);
        int i = callIndex + 107;
        lastCallIndex = i % 128;
        int i2 = i % 2;
        return request;
    }

    /**
     * Unlike the header-map variant, the caller's handler takes the place of EventSender(), and
     * the Request is built without headers or context.
     */
    private com.netflix.msl.client.AuthFailureError.values prepareRequest(String endpoint, byte[] payload, com.netflix.msl.f.AuthFailureError handler, String label, com.netflix.msl.j.NetworkError userAuthData, Boolean flag, Object context, List<Object> extras, boolean firstOption) {
        URL url = valueOf_3.AuthFailureError(endpoint, context);
        com.netflix.msl.a.JSONException message = valueOf_3.AuthFailureError(payload, label, userAuthData, flag, false, false);
        com.netflix.msl.client.AuthFailureError.values request = new com.netflix.msl.client.AuthFailureError.values();
        request.values = new Request(valueOf_3.VolleyError(), valueOf_3.reinitForVppa(), url, extras);
        request.NetworkError = valueOf_3.Logger().AuthFailureError(handler, message, request.values);
        int i = lastCallIndex + 27;
        callIndex = i % 128;
        if (i % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        return request;
    }

    /**
     * Any JSONException from the envelope parse falls back to the raw bytes. This includes a valid
     * array that lacks "payload" or has fewer than two elements. Other exceptions still propagate,
     * such as NumberFormatException from a bad status or IllegalStateException from an unsupported
     * json value.
     */
    public static com.netflix.msl.client.valueOf parseResponse(byte[] data) throws JSONException {
        String text = new String(data, StandardCharsets.UTF_8);
        com.netflix.msl.client.valueOf response;
        try {
            response = parseResponse(text);
        } catch (JSONException e) {
            // Not a JSON envelope: treat the raw bytes as the body
            return createResponse(data);
        }
        int i = callIndex + 117;
        lastCallIndex = i % 128;
        int i2 = i % 2;
        return response;
    }

    /**
     * Element 0 is an object that may carry "edgemsl-version". Element 1 is the message object
     * with optional "headers" and "status" and a required "payload". Each header value is stored
     * through toString(), so numbers and booleans become text.
     */
    private static com.netflix.msl.client.valueOf parseResponse(String text) throws JSONException {
        org.json.JSONArray envelope = new org.json.JSONArray(text);
        String version = envelope.getJSONObject(0).optString("edgemsl-version", null);
        org.json.JSONObject message = envelope.getJSONObject(1);
        Map<String, String> headers = new HashMap<>();
        if (message.has("headers")) {
            int i = callIndex + 57;
            lastCallIndex = i % 128;
            int i2 = i % 2;
            Iterator<Map.Entry<String, Object>> it = com.netflix.msl.client.i.AuthFailureError.values(message.getJSONObject("headers")).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> next = it.next();
                headers.put(next.getKey(), next.getValue().toString());
            }
        }
        String status = message.optString("status", null);
        // A missing or blank status falls back to 520
        int statusCode = 520;
        boolean missingStatus;
        if (status != null) {
            int i3 = callIndex + 85;
            lastCallIndex = i3 % 128;
            int i4 = i3 % 2;
            // A status of only spaces counts as missing, so it gives 520.
            missingStatus = "".equals(status.trim());
        } else {
            missingStatus = true;
        }
        // The untrimmed text is parsed. "404" gives 404, but " 404 " passes the blank check and
        // then makes parseInt throw NumberFormatException.
        if (!missingStatus) {
            int i5 = callIndex + 55;
            lastCallIndex = i5 % 128;
            int i6 = i5 % 2;
            statusCode = Integer.parseInt(status);
            int i7 = lastCallIndex + 7;
            callIndex = i7 % 128;
            int i8 = i7 % 2;
        }
        // A missing "payload" throws JSONException, which the public parseResponse turns into a
        // raw 200 response.
        org.json.JSONObject payload = message.getJSONObject("payload");
        byte[] body = null;
        char seed = (char) (11752 - (byte) KeyEvent.getModifierMetaStateMask());
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The first choice is a field whose name comes from decodeText. Its string value goes
        // through com.netflix.msl.f.NetworkError.values to give the body bytes. If neither that
        // field nor "json" is present, the body stays null.
        if (payload.has(decodeText("", "", seed, "", Long.signum(zoomControlsTimeout) - 1).intern())) {
            body = com.netflix.msl.f.NetworkError.values(payload.getString(decodeText("", "", (char) (11753 - TextUtils.getOffsetBefore("", 0)), "", (-1) - TextUtils.indexOf("", '0')).intern()));
        } else if (payload.has("json")) {
            // A String is encoded as UTF-8 as it stands. A JSONObject is pretty-printed with an
            // indent of 2. A number or boolean ends in IllegalStateException.
            Object json = payload.get("json");
            if (json instanceof String) {
                body = ((String) json).getBytes(StandardCharsets.UTF_8);
            } else if (json instanceof org.json.JSONObject) {
                body = ((org.json.JSONObject) json).toString(2).getBytes(StandardCharsets.UTF_8);
                int i9 = callIndex + 55;
                lastCallIndex = i9 % 128;
                int i10 = i9 % 2;
            } else if (!(json instanceof org.json.JSONArray)) {
                throw new IllegalStateException("Only String/JSONObject/JSONArray are supported");
            } else {
                int i11 = callIndex + 51;
                lastCallIndex = i11 % 128;
                // The indent for an array depends on the parity of the shared counter, so it is 5
                // on some calls and 2 on others.
                if (i11 % 2 == 0) {
                    body = ((org.json.JSONArray) json).toString(5).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = ((org.json.JSONArray) json).toString(2).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        // The version may be null when element 0 has no "edgemsl-version".
        return new com.netflix.msl.client.valueOf(version, headers, statusCode, body);
    }

    /**
     * Builds the fallback response: no version, an empty mutable header map, status 200, and the
     * caller's original bytes as the body.
     */
    private static com.netflix.msl.client.valueOf createResponse(byte[] data) throws JSONException {
        com.netflix.msl.client.valueOf response = new com.netflix.msl.client.valueOf(null, new HashMap<>(), 200, data);
        int i = lastCallIndex + 19;
        callIndex = i % 128;
        if (i % 2 == 1) {
            Object obj = null;
            obj.hashCode();
        }
        return response;
    }

    // Decodes an obfuscated string
    private static String decodeText(String encoded, String keyText, char seed, String stateText, int offset) {
        char[] stateChars = stateText != null ? stateText.toCharArray() : null;
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        // The loop index and the scratch value are static fields of com.d.e.Request. The lock on
        // its shared object stops concurrent callers from overwriting each other's progress.
        synchronized (com.d.e.Request.AuthFailureError) {
            char[] key = (char[]) keyChars.clone();
            char[] state = (char[]) stateChars.clone();
            key[0] = (char) (key[0] ^ seed);
            state[2] = (char) (state[2] + offset);
            char[] decoded = new char[encodedChars.length];
            com.d.e.Request.valueOf = 0;
            while (com.d.e.Request.valueOf < encodedChars.length) {
                // Both indices cycle through the four slots. At index 0 they are 2 and 3, and at
                // index 1 they are 3 and 0.
                int i2 = (com.d.e.Request.valueOf + 2) % 4;
                int i3 = (com.d.e.Request.valueOf + 3) % 4;
                // The product is reduced modulo 65535 and masked to 16 bits. The next key value
                // comes from the current state slot and key slot, and the new state takes the
                // quotient of the same kind of sum.
                com.d.e.Request.values = (char) (((state[i2] + (key[com.d.e.Request.valueOf % 4] * 32718)) % 65535) & 65535);
                state[i3] = (char) (((state[i2] + (key[i3] * 32718)) / 65535) & 65535);
                key[i3] = com.d.e.Request.values;
                // Each output character is the input character XORed with the fresh key slot and
                // the three session fields, then truncated to a char.
                decoded[com.d.e.Request.valueOf] = (char) ((int) ((((encodedChars[com.d.e.Request.valueOf] ^ key[i3]) ^ sessionKeyLong) ^ sessionKeyInt) ^ sessionKeyChar));
                com.d.e.Request.valueOf++;
            }
            return new String(decoded);
        }
    }
}
