/*
 * Base AsyncTask that POSTs a device-auth request off the main thread and hands the response body
 * to a listener. Subclasses give the URL through AuthFailureError() and adjust the post in
 * NetworkError(post) before values() sends it. EventSender overrides values() and so bypasses this
 * HTTP path.
 */
package com.netflix.mediaclient.service.deviceauth.e;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class TimeoutError extends AsyncTask<Void, Void, byte[]> {
   private int connectTimeout;
   protected com.netflix.mediaclient.d.c.valueOf.values requestData;
   protected eventAdded listener;
   private int socketTimeout;

   protected byte[] doInBackground(Void... params) {
      return this.values();
   }

   TimeoutError(com.netflix.mediaclient.d.c.valueOf.values requestData, eventAdded listener) {
      // Timeouts are in milliseconds: 5 s to connect and 3 s waiting on the socket.
      this.connectTimeout = 5000;
      this.socketTimeout = 3000;
      this.requestData = requestData;
      this.listener = listener;
   }

   protected byte[] values() {
      DefaultHttpClient client = new DefaultHttpClient();
      HttpPost post = new HttpPost(this.AuthFailureError());
      this.NetworkError(post);
      HttpParams params = client.getParams();
      HttpConnectionParams.setConnectionTimeout(params, this.connectTimeout);
      HttpConnectionParams.setSoTimeout(params, this.socketTimeout);
      if(com.netflix.mediaclient.NetworkError.isEnabled()) {
         post.getRequestLine();
      }

      byte[] body = null;

      byte[] result;
      try {
         HttpResponse response = client.execute(post);
         int statusCode = response.getStatusLine().getStatusCode();
         // Only 200 yields a body; 400 with a listener reports AuthFailureError() and returns null
         // without the NetworkError callback, while other codes fall through with a null body.
         if(statusCode != 200) {
            if(statusCode == 400 && this.listener != null) {
               this.listener.AuthFailureError();
               return body;
            }
         } else {
            result = EntityUtils.toByteArray(response.getEntity());
            body = result;
         }
      } catch (ClientProtocolException ignored) {

      } catch (IOException ignored) {

      } finally {
         // Runs on every path, including the early 400 return, so each call's client is shut down.
         client.getConnectionManager().shutdown();
      }

      eventAdded callback = this.listener;
      result = body;
      // The listener gets NetworkError even when body is null, as after a non-200 status or an I/O
      // failure.
      if(callback != null) {
         callback.NetworkError(body);
         result = body;
      }

      return result;
   }

   protected abstract String AuthFailureError();

   protected abstract void NetworkError(HttpPost post);
}
