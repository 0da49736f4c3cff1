package com.netflix.mediaclient.service.webclient.volley;

import com.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;

/**
 * A reply whose parsing found a failure the server named: the message carries the status code,
 * by its name or its number.
 */
public class ParsingException extends VolleyError {
    public ParsingException(String message) {
        super(message);
    }

    /** The status code the message names; RESPONSE_PARSE_ERROR when it names none. */
    public static StatusCode NetworkError(String message) {
        if (message != null) {
            String trimmed = message.trim();
            for (StatusCode code : StatusCode.values()) {
                if (code.name().equals(trimmed)) {
                    return code;
                }
            }
            try {
                StatusCode code = StatusCode.NetworkError(Integer.parseInt(trimmed));
                if (code != null) {
                    return code;
                }
            } catch (NumberFormatException ignored) {
                // Not a number: no code named.
            }
        }
        return StatusCode.RESPONSE_PARSE_ERROR;
    }
}
