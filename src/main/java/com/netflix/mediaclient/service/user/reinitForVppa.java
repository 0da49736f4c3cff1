package com.netflix.mediaclient.service.user;

import android.content.Context;

/**
 * The process's holder of the user's video-privacy (VPPA) state, built once from the first
 * caller's context (NetworkUtils.getVppaInstance); it keeps the application context.
 */
public final class reinitForVppa {
    private final Context context;

    public reinitForVppa(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
