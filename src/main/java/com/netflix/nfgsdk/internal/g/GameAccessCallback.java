/*
 * Receives the result of a game access check: a response on success, or a Status on failure.
 */
package com.netflix.nfgsdk.internal.g;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;

public interface GameAccessCallback {
    void onSuccess(GamingAccessResponse response);

    void onError(Status statusCode);
}
