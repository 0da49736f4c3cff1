package com.netflix.mediaclient.util;

import com.google.gson.Gson;

/**
 * The Gson instance shared by the SDK.
 */
public final class ServerError {
    private static final Gson GSON = new Gson();

    private ServerError() {
    }

    public static Gson JSONException() {
        return GSON;
    }
}
