package com.netflix.mediaclient.service.webclient.volley;

import com.android.volley.VolleyError;

/**
 * A reply that came but could not be parsed (NetworkUtils turns it into RESPONSE_PARSE_ERROR).
 */
public class ParseException extends VolleyError {
    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
