package com.netflix.android.api.events;

import com.netflix.android.api.netflixsdk.NetflixSdkState;

/**
 * Receives the SDK's user state changes and the showing and hiding of its UI.
 */
public interface NetflixSdkEventHandler {
    void onUserStateChange(NetflixSdkState currentState);

    void onNetflixUiVisible();

    void onNetflixUiHidden();
}
