/*
 * Serves as the base for JSON event requests. Subclasses give the event text through logEvent(),
 * which is sent as a UTF-8 body to a URL built from "/ichnaea/cl2".
 */
package com.netflix.mediaclient.service.d.d.e;

import android.content.Context;

public abstract class valueOf extends values {
    protected abstract String logEvent();

    protected valueOf(Context context) {
        super(context);
    }

    @Override
    public final String getBodyContentType() {
        // It goes through send(), so both methods report the same content type.
        return send();
    }

    @Override
    public final String send() {
        return "application/json";
    }

    @Override
    public final byte[] getBody() throws com.android.volley.AuthFailureError {
        return reinitForVppa();
    }

    public final byte[] reinitForVppa() {
        try {
            return logEvent().getBytes("UTF-8");
        } catch (Exception e) {
            // If encoding fails, getSession() is called and the body is null.
            getSession();
            return null;
        }
    }

    @Override
    public String getUrl() {
        return NetworkError_5.AuthFailureError("/ichnaea/cl2");
    }
}
