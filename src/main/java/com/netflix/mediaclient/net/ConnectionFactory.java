package com.netflix.mediaclient.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netflix.android.volley.eventAdded;
import com.netflix.android.volley.reinitForVppa;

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
    return (HttpURLConnection) url.openConnection();
  }

  @Override
  public reinitForVppa values(com.netflix.android.volley.valueOf valueof, eventAdded response, int i, String tag) {

    NetworkError networkError = new NetworkError();

    // Callbacks go through a Handler on the main looper, so they run on the UI thread.
    reinitForVppa player = new reinitForVppa(valueof, response, 4,
        new com.netflix.android.volley.JSONException(new Handler(Looper.getMainLooper())), tag, networkError);
    return player;
  }

  /**
   * Each call builds a new SimpleUrlConnection. Nothing is sent until its body or response stream
   * is used.
   */
  @Override
  public com.netflix.msl.client.b.valueOf values(String s, Map<String, String> map, Object o) throws IOException {
    return new SimpleUrlConnection(s, map, o);
  }

}
