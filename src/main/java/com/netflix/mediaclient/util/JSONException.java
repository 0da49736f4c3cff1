package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app store.
 */
public final class JSONException {
    private JSONException() {
    }

    /** An intent that opens the store page of the package, or null when nothing can open it. */
    public static Intent valueOf(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
