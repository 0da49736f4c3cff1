/*
 * Static helpers that turn request parameters into a JSON array string and turn a JSON object back
 * into nested Maps and Lists, plus a semicolon joiner, blank-string checks and a guard that calls
 * AuthFailureError() on a channel's values object. Most methods advance the shared stateA and
 * stateB counters, whose parity selects branches. decode() rebuilds the payload key from the
 * static tables under a lock, because it works through static fields of com.d.e.ParseError.
 */
package com.netflix.msl.client.i;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.d.e.ParseError;
import org.json.JSONArray;
import com.netflix.msl.io.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AuthFailureError {
    /**
     * charOffset, indexOffset, lengthAdjust and the two tables feed decode(); no method here
     * reassigns encodedBytes, so decode reads bytes and not the null encodedShorts.
     */
    private static int charOffset = 340441644;
    /**
     * Every update is (other counter + constant) % 128, so from these non-negative starts both
     * stay within 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    private static byte[] encodedBytes = {-9, 38, 76, 54};
    private static int indexOffset = 250178398;
    private static int lengthAdjust = 13;
    private static short[] encodedShorts = null;

    /**
     * Yields the constant VolleyError.JSONException after advancing both counters.
     */
    public static VolleyError values() {
        stateA = (stateB + 79) % 128;
        VolleyError volleyError = VolleyError.JSONException;
        stateB = (stateA + 69) % 128;
        if (!(stateB % 2 == 0)) {
            return volleyError;
        }
        try {
            int i = 37 / 0;
            return volleyError;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Needs a non-null channel and a non-null channel.values; the two IllegalStateException
     * messages tell a missing channel apart from a channel whose values object is absent.
     */
    public static void NetworkError(com.netflix.msl.client.AuthFailureError.values channel) {
        boolean hasChannel = false;
        stateB = (stateA + 105) % 128;
        if (stateB % 2 != 0) {
            if (channel != null) {
                hasChannel = true;
            }
        } else {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
            if (channel != null) {
                hasChannel = true;
            }
        }
        if (hasChannel) {
            if (channel.values != null) {
                channel.values.AuthFailureError();
                stateB = (stateA + 63) % 128;
                return;
            }
            throw new IllegalStateException("MSL URL not known! This should NOT happen!");
        }
        throw new IllegalStateException("MSL channel and URL not known! This should NOT happen!");
    }

    /**
     * Recursive with convertValue and toList: nested objects become HashMaps, arrays ArrayLists,
     * JSONObject.NULL becomes null, other values stay as json.get returns them. For example
     * {"a":{"b":null}} gives a map whose "a" entry is a map with "b" mapped to null.
     */
    public static Map<String, Object> values(org.json.JSONObject json) throws org.json.JSONException {
        HashMap hashMap = new HashMap();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            stateB = (stateA + 37) % 128;
            String key = (String) keys.next();
            hashMap.put(key, convertValue(json.get(key)));
        }
        stateB = (stateA + 53) % 128;
        return hashMap;
    }

    private static Object convertValue(Object obj) throws org.json.JSONException {
        stateA = (stateB + 97) % 128;
        if (obj == org.json.JSONObject.NULL) {
            return null;
        }
        if (obj instanceof org.json.JSONObject) {
            stateA = (stateB + 13) % 128;
            boolean odd = stateA % 2 != 0;
            Map<String, Object> map = values((org.json.JSONObject) obj);
            if (odd) {
                try {
                    int i = 43 / 0;
                    return map;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return map;
        }
        return obj instanceof JSONArray ? toList((JSONArray) obj) : obj;
    }

    private static List toList(JSONArray array) throws org.json.JSONException {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        stateA = (stateB + 5) % 128;
        while (i < array.length()) {
            stateB = (stateA + 43) % 128;
            if (stateB % 2 == 0) {
                arrayList.add(convertValue(array.get(i)));
                i += 46;
            } else {
                arrayList.add(convertValue(array.get(i)));
                i++;
            }
            stateA = (stateB + 23) % 128;
        }
        return arrayList;
    }

    // Builds a JSON array describing a request: an empty object followed by path, query, headers, payload and method
    public static String NetworkError(String path, String method, Map<String, String> headers, String query, String payload) throws org.json.JSONException {
        // queryValue starts as the query string and becomes an empty JSONObject when query is
        // null, so the query key is always present; a null headers map likewise gives an empty
        // headers object.
        Object queryValue = query;
        org.json.JSONObject emptyObject = new org.json.JSONObject();
        org.json.JSONObject request = new org.json.JSONObject();
        request.put("path", path);
        org.json.JSONObject headersJson = new org.json.JSONObject();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headersJson.put(entry.getKey(), entry.getValue());
            }
        }
        if (query == null) {
            queryValue = new org.json.JSONObject();
        } else {
            stateA = (stateB + 85) % 128;
        }
        request.put("query", queryValue);
        request.put("headers", headersJson);
        // Payload and method are added only when hasText accepts them; the payload sits in its own
        // object under an interned key from decode(), whose arguments come from platform calls.
        if (hasText(payload)) {
            org.json.JSONObject payloadJson = new org.json.JSONObject();
            request.put("payload", payloadJson);
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            payloadJson.put(decode((-250178397) - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), (-14) - (ViewConfiguration.getPressedStateDuration() >> 16), (short) ((-57) - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), (-340441545) - MotionEvent.axisFromString(""), (byte) TextUtils.getCapsMode("", 0, 0)).intern(), payload);
        }
        if (hasText(method)) {
            stateA = (stateB + 39) % 128;
            request.put("method", method);
        }
        // Worked case: path "/p", method "GET", no headers, null query and blank payload give
        // [{},{...}] holding path "/p", query {}, headers {}, method "GET" and no payload key.
        JSONArray networkError = new JSONArray();
        networkError.put(emptyObject);
        networkError.put(request);
        String json = networkError.toString();
        stateA = (stateB + 87) % 128;
        return json;
    }

    /**
     * Inverse of the blank check in valueOf(String). The non-blank branch is only reached when
     * stateB, set at the top, is odd, and valueOf(String) changes only stateA, so stateA = stateB
     * + 13 is even there and true is returned; e.g. stateB 1 gives stateA 14.
     */
    private static boolean hasText(String str) {
        stateB = (stateA + 65) % 128;
        boolean odd = stateB % 2 != 0;
        boolean blank = valueOf(str);
        if (!odd) {
            try {
                int i = 66 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        if (!blank) {
            stateA = (stateB + 13) % 128;
            return stateA % 2 == 0;
        }
        stateA = (stateB + 101) % 128;
        if (stateA % 2 != 0) {
            try {
                int i = 79 / 0;
                return false;
            } catch (Throwable th) {
                throw th;
            }
        }
        return false;
    }

    /**
     * Null and strings that trim() to empty count as blank: "  " gives true, " a " gives false.
     */
    public static boolean valueOf(String str) {
        stateA = (stateB + 33) % 128;
        if (stateA % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        if (str == null) {
            return true;
        }
        if (!"".equals(str.trim())) {
            stateA = (stateB + 123) % 128;
            return false;
        }
        return true;
    }

    /**
     * Joins the elements in order with ";" between them and none at the ends, so ["a","b","c"]
     * gives "a;b;c" and an empty list gives an empty string.
     */
    public static String valueOf(List<String> list) {
        StringBuilder sb = new StringBuilder();
        stateB = (stateA + 61) % 128;
        int i = 0;
        boolean first = true;
        while (i < list.size()) {
            stateB = (stateA + 51) % 128;
            if (stateB % 2 == 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            }
            if (!first) {
                sb.append(";");
            } else {
                first = false;
            }
            sb.append(list.get(i));
            i++;
            stateB = (stateA + 79) % 128;
        }
        String result = sb.toString();
        stateB = (stateA + 69) % 128;
        return result;
    }

    // Rebuilds an obfuscated string from the encoded tables
    private static String decode(int index, int length, short add, int firstChar, byte xor) {
        String result;
        // The working state lives in static fields of ParseError, so the whole build runs while
        // holding this shared lock.
        synchronized (ParseError.Request$ResourceLocationType) {
            StringBuilder sb = new StringBuilder();
            // The character count is length + lengthAdjust, unless that sum is -1, in which case
            // it is the table entry at indexOffset + index plus lengthAdjust.
            int adjust = lengthAdjust;
            int count = length + adjust;
            boolean countInTable = count == -1;
            if (countInTable) {
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    count = (byte) (bytes[indexOffset + index] + adjust);
                } else {
                    count = (short) (encodedShorts[indexOffset + index] + adjust);
                }
            }
            // A count of zero or less yields an empty string. The first character is firstChar +
            // charOffset; each later one adds (table entry + add) xor the key to the previous
            // character, reading the table backwards from index + count - 2 + indexOffset, one
            // further when the count came from the table.
            if (count > 0) {
                ParseError.AuthFailureError = index + count - 2 + indexOffset + (countInTable ? 1 : 0);
                ParseError.JSONException = xor;
                ParseError.NetworkError = (char) (firstChar + charOffset);
                sb.append(ParseError.NetworkError);
                ParseError.values = ParseError.NetworkError;
                ParseError.valueOf = 1;
                while (ParseError.valueOf < count) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        byte b = bytes[ParseError.AuthFailureError--];
                        ParseError.NetworkError = (char) (ParseError.values
                                + ((byte) (b + add) ^ ParseError.JSONException));
                    } else {
                        short sh = encodedShorts[ParseError.AuthFailureError--];
                        ParseError.NetworkError = (char) (ParseError.values
                                + ((short) (sh + add) ^ ParseError.JSONException));
                    }
                    sb.append(ParseError.NetworkError);
                    ParseError.values = ParseError.NetworkError;
                    ParseError.valueOf++;
                }
            }
            result = sb.toString();
        }
        return result;
    }
}
