package com.netflix.mediaclient.c;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The SDK activities alive now: each one is added when it is created and removed when it is
 * destroyed (NetflixActivity). Held weakly, so an activity the system drops without a destroy is
 * not kept.
 */
public final class AuthFailureError {
    private static final Set<valueOf> LIVE = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<valueOf, Boolean>()));

    private AuthFailureError() {
    }

    public static void NetworkError(valueOf activity) {
        LIVE.add(activity);
    }

    public static void AuthFailureError(valueOf activity) {
        LIVE.remove(activity);
    }
}
