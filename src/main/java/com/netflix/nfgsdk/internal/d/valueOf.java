/*
 * Wraps a caller-supplied JSON string as a discrete event whose context type is the given type, or
 * "ExceptionOccurred" when the string does not parse. The constructor runs parseJson, which sets
 * valid and on failure returns a one-entry object whose key comes from decode and whose value is
 * an error message. toJSONObject starts from the superclass serialization and copies each
 * top-level entry of the stored object into it through ExtCLUtils, picking the helper by value
 * kind. decode keeps its working state in static fields of ParseError and holds a ParseError lock
 * while writing them.
 */
package com.netflix.nfgsdk.internal.d;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.d.e.ParseError;
import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class valueOf extends DiscreteEvent {
    private static int decodeCharBase = 1664851077;
    private static short[] decodeShorts;
    // Counters driving the opaque branch checks below.
    private static int flowCounterA;
    private static int flowCounterB = 1;
    private static byte[] decodeBytes = {-119, -125, -122, -109, 0};
    private static int decodeIndexBase = 682141399;
    private static int decodeLengthBase = 21;
    /**
     * Starts true and is always set by parseJson before the constructor reads it.
     */
    private boolean valid = true;
    /**
     * Holds either the parsed input or the one-entry error object.
     */
    private final JSONObject eventJson;

    public valueOf(String type, String eventJson) {
        // Parsing must run first because it decides valid, which picks the context type below.
        this.eventJson = parseJson(type, eventJson);
        if (this.valid) {
            addContextType(type);
        } else {
            addContextType("ExceptionOccurred");
        }
    }

    @Override
    public final JSONObject toJSONObject() throws JSONException {
        // Superclass fields go in first and the event's own keys are merged on top of them.
        JSONObject serialized = super.toJSONObject();
        Iterator<String> eventKeys = this.eventJson.keys();
        while (true) {
            if (!eventKeys.hasNext()) {
                break;
            }
            String key = eventKeys.next();
            Object obj = this.eventJson.get(key);
            // Nested objects, arrays and every other value, JSONObject.NULL included, each go
            // through the matching ExtCLUtils helper.
            if (obj instanceof JSONObject) {
                int counter = flowCounterA + 101;
                flowCounterB = counter % 128;
                ExtCLUtils.addJsonToJson(serialized, key, (JSONObject) obj);
                if (counter % 2 == 0) {
                    int trap = 0 / 0;
                }
            } else if (obj instanceof JSONArray) {
                ExtCLUtils.addJsonArrayToJson(serialized, key, (JSONArray) obj);
                int counter = flowCounterA + 111;
                flowCounterB = counter % 128;
                int parity = counter % 2;
            } else {
                ExtCLUtils.addObjectToJson(serialized, key, obj);
                int counter = flowCounterB + 89;
                flowCounterA = counter % 128;
                int parity = counter % 2;
            }
        }
        return serialized;
    }

    private JSONObject parseJson(String type, String input) {
        JSONObject parsedJson;
        try {
            parsedJson = new JSONObject(input);
            this.valid = true;
        } catch (JSONException e) {
            // The error value combines the event type with the parser's own message.
            String str = String.format("Error parsing event json for type %s. ", type);
            Map createMap = new HashMap();
            // decode adds this offset to decodeLengthBase to get the string length, and a sum of
            // -1 would make it read the length from the table instead.
            int lengthOffset = Color.blue(0) - 16;
            float friction = ViewConfiguration.getScrollFriction();
            // The result is 1 minus the sign of the scroll friction, so a positive friction gives
            // 0 and a zero friction gives 1.
            byte b = (byte) (1 - (friction > 0.0f ? 1 : (friction == 0.0f ? 0 : -1)));
            // The shifted duration is combined with a constant to form the offset that decode adds
            // to decodeIndexBase.
            int indexOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 682141399;
            int charOffset = -1664850976 - (ViewConfiguration.getTapTimeout() >> 16);
            float addendFriction = ViewConfiguration.getScrollFriction();
            createMap.put(decode(lengthOffset, b, indexOffset, charOffset,
                    (short) ((addendFriction > 0.0f ? 1 : (addendFriction == 0.0f ? 0 : -1)) + 121)).intern(),
                    str + e.getMessage());
            // Marks the failure so the constructor uses the error context type.
            this.valid = false;
            return new JSONObject(createMap);
        }
        int counter = flowCounterB + 41;
        flowCounterA = counter % 128;
        if (counter % 2 != 0) {
            int trap = 68 / 0;
        }
        return parsedJson;
    }

    // Decodes an obfuscated string from the byte table, or the short table when the byte table is absent.
    private static String decode(int lengthOffset, byte xorKey, int indexOffset, int charOffset, short addend) {
        String str;
        // Working state lives in shared static fields of ParseError, so the whole decode runs
        // under one lock to keep concurrent calls from overwriting each other.
        synchronized (ParseError.Request$ResourceLocationType) {
            StringBuilder sb = new StringBuilder();
            // A length of zero or less skips the loop and returns an empty string.
            int length = lengthOffset + decodeLengthBase;
            int lengthFromTable = length == -1 ? 1 : 0;
            if (lengthFromTable != 0) {
                if (decodeBytes != null) {
                    length = (byte) (decodeBytes[decodeIndexBase + indexOffset] + decodeLengthBase);
                } else {
                    length = (short) (decodeShorts[decodeIndexBase + indexOffset] + decodeLengthBase);
                }
            }
            if (length > 0) {
                // Reading starts at the last table position of the run and moves backwards one
                // entry per character.
                ParseError.AuthFailureError = ((indexOffset + length) - 2) + decodeIndexBase + (lengthFromTable != 0 ? 1 : 0);
                ParseError.JSONException = xorKey;
                // The first character comes only from charOffset plus decodeCharBase, without
                // reading the table.
                ParseError.NetworkError = (char) (charOffset + decodeCharBase);
                sb.append(ParseError.NetworkError);
                ParseError.values = ParseError.NetworkError;
                for (ParseError.valueOf = 1; ParseError.valueOf < length; ParseError.valueOf++) {
                    if (decodeBytes != null) {
                        byte[] bytes = decodeBytes;
                        int position = ParseError.AuthFailureError;
                        ParseError.AuthFailureError = position - 1;
                        // Each later character is the previous character plus the table entry,
                        // after that entry has the addend added and is XORed with the key, so
                        // every character depends on the one before it.
                        ParseError.NetworkError = (char) (ParseError.values + ((byte) (bytes[position] + addend) ^ ParseError.JSONException));
                    } else {
                        short[] shorts = decodeShorts;
                        int position = ParseError.AuthFailureError;
                        ParseError.AuthFailureError = position - 1;
                        ParseError.NetworkError = (char) (ParseError.values + ((short) (shorts[position] + addend) ^ ParseError.JSONException));
                    }
                    sb.append(ParseError.NetworkError);
                    ParseError.values = ParseError.NetworkError;
                }
            }
            str = sb.toString();
        }
        return str;
    }
}
