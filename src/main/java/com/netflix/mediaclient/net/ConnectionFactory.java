/*
 * Supplies the network layer with connections and a request queue: plain HttpURLConnections for a
 * URL, a Volley RequestQueue whose results are delivered on the main thread with a NetworkError
 * finish listener attached, and SimpleUrlConnection objects for string URLs with request headers.
 * None of these methods reads the stored Context.
 */
package com.netflix.mediaclient.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Network;
import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class ConnectionFactory implements values {

  private final Context context;

  public ConnectionFactory(Context context) {
    this.context = context;
  }

  @Override
  public HttpURLConnection valueOf(URL url) throws IOException {
    // The cast holds only for http or https URLs; any other scheme makes it throw
    // ClassCastException.
    return (HttpURLConnection) url.openConnection();
  }

  @Override
  public RequestQueue values(com.android.volley.Cache valueof, Network response, int i, String tag) {

    NetworkError networkError = new NetworkError();

    // Four network dispatcher threads are fixed here, and ExecutorDelivery on a main-looper
    // Handler posts each response and error back to the UI thread.
    RequestQueue player = new RequestQueue(valueof, response, 4,
        new com.android.volley.ExecutorDelivery(new Handler(Looper.getMainLooper())));
    player.addRequestFinishedListener(networkError);
    return player;
  }

  @Override
  public com.netflix.msl.client.b.valueOf values(String s, Map<String, String> map, Object o) throws IOException {
    return new SimpleUrlConnection(s, map, o);
  }

}
