package com.netflix.mediaclient.util.e;

import android.content.Context;

/**
 * The MSL store the device keeps for one server environment (the tokens MSL was issued there).
 */
public final class JSONException {
    private JSONException() {
    }

    /** Deletes the environment's store; true when there was one. */
    public static boolean NetworkError(Context context, String environment) {
        return context.deleteFile("nf_msl_store_" + environment);
    }
}
