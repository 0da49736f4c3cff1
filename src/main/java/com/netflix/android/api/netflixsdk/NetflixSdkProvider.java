package com.netflix.android.api.netflixsdk;

import android.content.Context;

import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.nfgsdk.internal.SdkComponents;

/**
 * Gives the SDK's components. They are created on the first call, from the application context,
 * and every later call gets the same ones.
 */
public final class NetflixSdkProvider {
    private static NetflixSdkComponents components;

    private NetflixSdkProvider() {
    }

    public static synchronized NetflixSdkComponents createNetflixSdkComponentProvider(Context context) {
        if (components == null) {
            components = new SdkComponents(context.getApplicationContext());
        }
        return components;
    }
}
