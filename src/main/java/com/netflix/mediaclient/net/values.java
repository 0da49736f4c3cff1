package com.netflix.mediaclient.net;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Opens the SDK's HTTP connections and builds its request queue; ConnectionFactory implements it.
 */
public interface values {
    HttpURLConnection valueOf(URL url) throws IOException;

    /** A request queue over the cache and network with the given thread count. */
    RequestQueue values(Cache cache, Network network, int threads, String tag);

    /** A connection that posts to the URL with the given headers; nothing is sent until used. */
    com.netflix.msl.client.b.valueOf values(String url, Map<String, String> headers, Object tag) throws IOException;
}
