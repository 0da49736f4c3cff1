/*
 * Sends an appboot JSON request over an HTTP connection, parses the JSON reply and loads the
 * msltruststore keys it carries into a trust store. The two public calls differ only in target:
 * JSONException uses the configured appboot URL, while NetworkError(String, ...) posts to baseUrl
 * + "/appboot/" + a request-type suffix. Both go through execute, which builds the request with
 * createRequest, reads the reply bytes and calls populateTrustStore. If the first attempt throws
 * and fallback key data is configured, logFailure reports it and the same request is sent once
 * more; without fallback key data the first exception is rethrown. The static AuthFailureError
 * builds the request body that callers pass in.
 */
package com.netflix.msl.client.b;

import android.graphics.ImageFormat;
import android.net.Uri;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.MslInternalException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * valueOf_3 is not declared here and no static import brings it in, so it is inherited from
 * ServerError; every URL, key data and reporting lookup goes through it.
 */
public final class NetworkError extends ServerError {
    /**
     * Holds failures of the first attempt and is shared by both request paths; selectKeyData reads
     * its boolean flag to choose between fallback and primary key data.
     */
    private final com.netflix.msl.client.JSONException errorLog;
    private static int sCounter = 0;
    private static long sKey = -1112969921012017630L;
    /**
     * decodeString reads its characters from this table and mixes them with sKey; every lookup key
     * in this class that is not written as a literal comes from it.
     */
    private static char[] sEncoded = {'e', '\u5650', '\uac36', '\u0209', '\u58fa', 's', '\u5651', '\uac28', '\u0212',
            '\u58fa', '\uaedf', '\u04bf', '\u5a9a', '\ub163', '\u0746', '\u5d3b', '\ub304', '\u09fd', '\uc94f',
            '\u9f6f', '\u6514', '\ucb2f', '\u91de', '\u67e6', '\ucd9a', '\u93be', '\u7841'};
    private static int sSeed = 1;

    /**
     * Reads the key data configuration from networking. The fallback entry may be null and is
     * checked first, but the primary entry is dereferenced without a check, so it must be present.
     */
    public NetworkError(com.netflix.msl.client.AuthFailureError networking) {
        super(networking);
        com.netflix.msl.client.c.JSONException config = networking.TimeoutError().AuthFailureError();
        if (config.values() != null) {
            config.values().NetworkError();
        }
        config.JSONException().NetworkError();
        // A fresh log for each instance, so failures seen by one instance do not change which key
        // data another instance selects.
        this.errorLog = new com.netflix.msl.client.JSONException();
    }

    /**
     * Resolves the configured appboot URL for the current request-type suffix, then calls
     * selectKeyData for its side effects and discards the key data it returns.
     */
    private URL buildAppbootUrl() {
        sCounter = (sSeed + 93) % 128;
        URL url = valueOf_3.VolleyError().ServerError().values(valueOf_3.TimeoutError().Request$ResourceLocationType());
        selectKeyData();
        return url;
    }

    // Picks the fallback key data once the error log reports it, the primary key data otherwise.
    private com.netflix.msl.client.c.valueOf selectKeyData() {
        sCounter = (sSeed + 105) % 128;
        boolean useFallback = this.errorLog.values();
        if (sCounter % 2 != 0) {
            Object obj = null;
            int i = obj.hashCode();
        }
        com.netflix.msl.client.c.valueOf keyData;
        if (useFallback) {
            sSeed = (sCounter + 123) % 128;
            // On the fallback branch the fallback key data must exist; requireNonNull throws
            // NullPointerException otherwise.
            Objects.requireNonNull(valueOf_3.TimeoutError().AuthFailureError().values()).NetworkError();
            keyData = valueOf_3.TimeoutError().AuthFailureError().values();
            if (sSeed % 2 == 0) {
                Object obj = null;
                int i = obj.hashCode();
            }
            return keyData;
        }
        // The primary key data is touched and returned when the error log does not report a
        // failure.
        valueOf_3.TimeoutError().AuthFailureError().JSONException().NetworkError();
        keyData = valueOf_3.TimeoutError().AuthFailureError().JSONException();
        sSeed = (sCounter + 57) % 128;
        if (sSeed % 2 == 0) {
            int i = 86 / 0;
        }
        return keyData;
    }

    /**
     * Returns baseUrl itself when params is empty; otherwise it re-parses baseUrl with Uri.Builder
     * and appends each pair as an encoded query parameter in map iteration order, so
     * {"keyVersion":"3"} adds "?keyVersion=3".
     */
    private static URL appendParams(URL baseUrl, Map<String, String> params) throws MalformedURLException {
        sCounter = (sSeed + 49) % 128;
        if (params.isEmpty()) {
            return baseUrl;
        }
        Uri.Builder uriBuilder = Uri.parse(baseUrl.toString()).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
            sSeed = (sCounter + 21) % 128;
        }
        // Converting back to java.net.URL can throw MalformedURLException, which this method
        // declares rather than wraps.
        URL newUrl = new URL(uriBuilder.build().toString());
        sCounter = (sSeed + 109) % 128;
        if (sCounter % 2 != 0) {
            int i2 = 17 / 0;
        }
        return newUrl;
    }

    /**
     * Builds a message that names the primary and fallback key data before it checks the reporting
     * flag, so both key data entries must be non-null even when reporting is off. With reporting
     * on, it fills params with appBootUrl ("default" when baseUrl is null), failureToStartApp
     * "false" and both key type names, then sends the message through valueOf_3.VolleyError().
     */
    private void logFailure(String baseUrl) {
        boolean reportingEnabled = valueOf_3.VolleyError().ServerError().values();
        com.netflix.msl.client.c.valueOf primaryKeyData = valueOf_3.TimeoutError().AuthFailureError().JSONException();
        com.netflix.msl.client.c.valueOf fallbackKeyData = valueOf_3.TimeoutError().AuthFailureError().values();
        String message = new StringBuilder("Appboot request failed using primary key ").append(primaryKeyData.NetworkError()).append(". Trying fallback ").append(fallbackKeyData.NetworkError()).toString();
        if (!reportingEnabled) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (baseUrl != null) {
            sSeed = (sCounter + 95) % 128;
            params.put("appBootUrl", baseUrl);
        } else {
            params.put("appBootUrl", "default");
        }
        params.put("failureToStartApp", "false");
        params.put("primaryKeyType", primaryKeyData.NetworkError().name());
        params.put("fallbackKeyType", fallbackKeyData.NetworkError().name());
        valueOf_3.VolleyError().NetworkError(message);
        sSeed = (sCounter + 97) % 128;
    }

    /**
     * Sends the request to the URL from buildAppbootUrl. Any Throwable is rethrown unchanged after
     * valueOf_3.TimeoutError() is called.
     */
    private JSONObject fetchPrimary(JSONObject requestJson, List<Object> requestAnnotations) throws MslException, MslErrorException, IOException, org.json.JSONException {
        sSeed = (sCounter + 65) % 128;
        URL appbootUrl = buildAppbootUrl();
        JSONObject response;
        try {
            response = execute(appbootUrl, requestJson, requestAnnotations);
        } catch (Throwable th) {
            valueOf_3.TimeoutError();
            throw th;
        }
        sCounter = (sSeed + 21) % 128;
        if (sCounter % 2 != 0) {
            Object obj = null;
            int i = obj.hashCode();
        }
        return response;
    }

    public final JSONObject JSONException(JSONObject requestJson, List<Object> requestAnnotations) throws MslException, MslErrorException, IOException, org.json.JSONException {
        sCounter = (sSeed + 61) % 128;
        int i = sCounter % 2;
        int i2 = 1;
        if (i != 0) {
            i2 = 72;
        }
        try {
            JSONObject response;
            if (i2 != 1) {
                response = fetchPrimary(requestJson, requestAnnotations);
                Object obj = null;
                int i3 = obj.hashCode();
            } else {
                response = fetchPrimary(requestJson, requestAnnotations);
            }
            return response;
        } catch (Throwable primaryException) {
            // The failure is recorded in errorLog before the fallback check, so it is logged even
            // when no retry follows.
            this.errorLog.valueOf(new com.netflix.msl.client.JSONException.NetworkError(primaryException, valueOf_3.VolleyError().ServerError().values()));
            // With no fallback key data there is no second attempt: primary key data is touched
            // and the original exception propagates as is.
            if (valueOf_3.TimeoutError().AuthFailureError().values() == null) {
                valueOf_3.TimeoutError().AuthFailureError().JSONException().NetworkError();
                throw primaryException;
            }
            // Passing null reports appBootUrl as "default". The retry goes through fetchPrimary
            // again, so buildAppbootUrl and selectKeyData run a second time after errorLog has
            // been written.
            logFailure(null);
            sSeed = (sCounter + 89) % 128;
            try {
                return fetchPrimary(requestJson, requestAnnotations);
            } catch (Throwable fallbackException) {
                new com.netflix.msl.client.JSONException.NetworkError(fallbackException, valueOf_3.VolleyError().ServerError().values());
                // A second failure ends the call; there is no third attempt.
                throw fallbackException;
            }
        }
    }

    /**
     * Follows the same try-once-then-retry flow as JSONException but targets baseUrl. Here
     * errorLog is written only when no fallback key data exists, and logFailure reports baseUrl
     * itself.
     */
    public final JSONObject NetworkError(String baseUrl, JSONObject requestJson, List<Object> requestAnnotations) throws MslException, MslErrorException, IOException, org.json.JSONException {
        try {
            return fetchFromBase(baseUrl, requestJson, requestAnnotations);
        } catch (Throwable primaryException) {
            // Without fallback key data the primary failure is logged and rethrown unchanged.
            if (valueOf_3.TimeoutError().AuthFailureError().values() == null) {
                valueOf_3.TimeoutError().AuthFailureError().JSONException().NetworkError();
                this.errorLog.valueOf(new com.netflix.msl.client.JSONException.NetworkError(primaryException, valueOf_3.VolleyError().ServerError().values()));
                throw primaryException;
            }
            logFailure(baseUrl);
            sSeed = (sCounter + 31) % 128;
            JSONObject response;
            try {
                // The retry rebuilds the URL from the same baseUrl and sends the same JSON body;
                // only a second failure propagates.
                response = fetchFromBase(baseUrl, requestJson, requestAnnotations);
            } catch (Throwable fallbackException) {
                new com.netflix.msl.client.JSONException.NetworkError(fallbackException, valueOf_3.VolleyError().ServerError().values());
                throw fallbackException;
            }
            sCounter = (sSeed + 105) % 128;
            return response;
        }
    }

    /**
     * Sends the request to the URL that buildUrl derives from baseUrl.
     */
    private JSONObject fetchFromBase(String baseUrl, JSONObject requestJson, List<Object> requestAnnotations) throws MslException, MslErrorException, IOException, org.json.JSONException {
        sSeed = (sCounter + 13) % 128;
        JSONObject response = execute(buildUrl(baseUrl), requestJson, requestAnnotations);
        sCounter = (sSeed + 75) % 128;
        return response;
    }

    /**
     * Joins baseUrl, "/appboot/" and the request-type suffix with no separator handling, so a
     * trailing slash on baseUrl gives "//appboot/". A base without a protocol, such as "api", or a
     * null base that becomes "null/appboot/...", fails to parse and surfaces as
     * IllegalStateException.
     */
    private URL buildUrl(String baseUrl) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("/appboot/");
        url.append(valueOf_3.TimeoutError().Request$ResourceLocationType());
        try {
            URL newUrl = new URL(url.toString());
            sSeed = (sCounter + 87) % 128;
            int i = sSeed % 2;
            selectKeyData();
            return newUrl;
        } catch (MalformedURLException e) {
            throw new IllegalStateException("Unable to create URL", e);
        }
    }

    /**
     * Builds the request settings from the body bytes, fixed flags and values taken from
     * valueOf_3, then returns a holder. Its values field is a new Request for url and
     * requestAnnotations, and its NetworkError field is created from the event sender, those
     * settings and that same Request.
     */
    private com.netflix.msl.client.AuthFailureError.values createRequest(URL url, byte[] body, List<Object> requestAnnotations) {
        com.netflix.msl.client.d.AuthFailureError.JSONException builder = com.netflix.msl.client.d.AuthFailureError.Request()
                .valueOf(Boolean.TRUE).valueOf(valueOf_3).valueOf(body).AuthFailureError(valueOf_3.ExtLogger())
                .JSONException(Boolean.TRUE).Request$ResourceLocationType(Boolean.TRUE)
                .AuthFailureError(valueOf_3.start());
        valueOf_3.TimeoutError();
        com.netflix.msl.client.d.AuthFailureError.JSONException configuredBuilder = builder.NoConnectionError(Boolean.TRUE);
        valueOf_3.TimeoutError();
        com.netflix.msl.client.d.AuthFailureError requestConfig = configuredBuilder.JSONException(60000).JSONException();
        com.netflix.msl.client.AuthFailureError.values request = new com.netflix.msl.client.AuthFailureError.values();
        request.values = new Request(valueOf_3.VolleyError(), valueOf_3.reinitForVppa(), url, requestAnnotations);
        request.NetworkError = valueOf_3.Logger().AuthFailureError(valueOf_3.EventSender(), requestConfig, request.values);
        sSeed = (sCounter + 123) % 128;
        return request;
    }

    /**
     * Encodes the request JSON as UTF-8, sends it and parses the reply bytes as UTF-8 JSON. It
     * then loads the trust store, so a reply without usable trust store data fails the call even
     * though the HTTP exchange succeeded.
     */
    private JSONObject execute(URL appbootUrl, JSONObject requestJson, List<Object> requestAnnotations) throws MslException, MslErrorException, IOException, org.json.JSONException {
        com.netflix.msl.client.AuthFailureError.values parameters = null;
        JSONObject response;
        try {
            byte[] outputData = requestJson.toString().getBytes(StandardCharsets.UTF_8);
            parameters = createRequest(appbootUrl, outputData, requestAnnotations);
            // The one-argument NetworkError is not declared in this class; the JSONException field
            // of its result holds the raw reply body.
            byte[] content = NetworkError(parameters).JSONException;
            response = new JSONObject(new String(content, StandardCharsets.UTF_8));
            populateTrustStore(response, valueOf_3.eventAdded());
        } catch (MalformedURLException parsingException) {
            // Only MalformedURLException is wrapped, as MslInternalException; MslException,
            // IOException and JSON errors pass through unchanged.
            throw new MslInternalException("Unable to parse our own url for " + appbootUrl, parsingException);
        } finally {
            // Released in every case; null when the request could not be created.
            com.netflix.msl.client.i.AuthFailureError.NetworkError(parameters);
        }
        sCounter = (sSeed + 61) % 128;
        if (sCounter % 2 != 0) {
            Object obj = null;
            int i = obj.hashCode();
        }
        return response;
    }

    /**
     * Does nothing when trustStore is null, and returns early when the reply has a certain key
     * produced by decodeString. Otherwise it requires "msltruststore" and then "keys", and throws
     * MslException with the whole reply in the message when either is missing.
     */
    private static void populateTrustStore(JSONObject appbootData, com.netflix.msl.d.valueOf trustStore) throws MslException, org.json.JSONException {
        sCounter = (sSeed + 51) % 128;
        if (trustStore == null) {
            return;
        }
        if (appbootData.has(decodeString((char) (AndroidCharacter.getMirror('0') - 48), ExpandableListView.getPackedPositionGroup(0L) + 5, KeyEvent.getMaxKeyCode() >> 16).intern())) {
            return;
        }
        if (!appbootData.has("msltruststore")) {
            throw new MslException(com.netflix.msl.values.valueOf, String.format("Unable to find msltruststore in appboot response (%s)", new Object[]{appbootData}));
        }
        JSONObject trustStoreJson = appbootData.getJSONObject("msltruststore");
        // A trust store object carrying this decoded key is treated as an error report; the
        // message quotes another decoded field of the top-level reply.
        if (trustStoreJson.has(decodeString((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), 5 - TextUtils.getTrimmedLength(""), -1 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
            throw new MslException(com.netflix.msl.values.valueOf, String.format("Unable to get msltruststore from appboot response because of error (%s)", new Object[]{appbootData.getString(decodeString((char) KeyEvent.getDeadChar(0, 0), ImageFormat.getBitsPerPixel(0) + 6, ViewConfiguration.getTouchSlop() >> 8).intern())}));
        }
        if (!trustStoreJson.has("keys")) {
            throw new MslException(com.netflix.msl.values.valueOf, String.format("Unable to find msltruststore keys in appboot response (%s)", new Object[]{appbootData}));
        }
        JSONObject keys = trustStoreJson.getJSONObject("keys");
        // Adds each entry as an identity and its string value, so {"keys":{"a":"x","b":"y"}} calls
        // trustStore.valueOf("a","x") and trustStore.valueOf("b","y"). A non-string value makes
        // getString throw a JSONException.
        Iterator iterator = keys.keys();
        while (iterator.hasNext()) {
            sSeed = (sCounter + 9) % 128;
            String identity = (String) iterator.next();
            trustStore.valueOf(identity, keys.getString(identity));
        }
    }

    /**
     * Builds the appboot request body. A null hash leaves its object empty, so trustStoreHash 42
     * gives "msltruststore":{"hash":42} and null gives "msltruststore":{}.
     */
    public static JSONObject AuthFailureError(Long trustStoreHash, Long otherHash, byte[] challenge) throws org.json.JSONException {
        JSONObject json = new JSONObject();
        JSONObject trustStoreJson = new JSONObject();
        if (trustStoreHash != null) {
            sCounter = (sSeed + 113) % 128;
            trustStoreJson.put("hash", trustStoreHash.longValue());
        }
        json.put("msltruststore", trustStoreJson);
        JSONObject otherJson = new JSONObject();
        if (otherHash != null) {
            sCounter = (sSeed + 71) % 128;
            otherJson.put("hash", otherHash.longValue());
        }
        // The second hash object is always added under a decoded key, even when otherHash is null.
        json.put(decodeString((char) (ViewConfiguration.getTapTimeout() >> 16), 13 - View.combineMeasuredStates(0, 0), 5 - ExpandableListView.getPackedPositionGroup(0L)).intern(), otherJson);
        json.put("retrystrategy", 1);
        // The challenge object is added only when challenge bytes are given, with the bytes passed
        // through com.netflix.msl.f.NetworkError.NetworkError.
        if (challenge != null) {
            JSONObject challengeJson = new JSONObject();
            challengeJson.put("challenge", com.netflix.msl.f.NetworkError.NetworkError(challenge));
            json.put(decodeString((char) (51519 - ExpandableListView.getPackedPositionType(0L)), 9 - ExpandableListView.getPackedPositionGroup(0L), 18 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), challengeJson);
        }
        return json;
    }

    // Decodes length chars of sEncoded starting at offset.
    private static String decodeString(char key, int length, int offset) {
        String result;
        // The loop index lives in a static field of com.d.e.values, so the lock keeps concurrent
        // calls from overwriting each other's index.
        synchronized (com.d.e.values.AuthFailureError) {
            char[] chars = new char[length];
            com.d.e.values.valueOf = 0;
            while (com.d.e.values.valueOf < length) {
                // Each output char is the table char XOR (index * sKey) XOR key, cast down to 16
                // bits; offset + length must stay within sEncoded or the read throws.
                chars[com.d.e.values.valueOf] = (char) (int) (sEncoded[com.d.e.values.valueOf + offset]
                        ^ com.d.e.values.valueOf * sKey ^ key);
                com.d.e.values.valueOf++;
            }
            result = new String(chars);
        }
        return result;
    }
}
