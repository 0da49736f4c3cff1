package com.netflix.mediaclient.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Logs each request the queue has finished with, cancelled or not.
 */
final class NetworkError implements RequestQueue.RequestFinishedListener<Object> {
    @Override
    public void onRequestFinished(Request<Object> request) {
        com.netflix.mediaclient.NetworkError.debug("nf_volley", "request finished: %s cancelled=%s", request, request.isCanceled());
    }
}
