/*
 * Runs a device-auth request as an AsyncTask, but its background work asks the given start object
 * for the response bytes instead of sending the parent's HTTP POST, then tells the listener
 * whether bytes came back.
 */
package com.netflix.mediaclient.service.deviceauth.e;

import org.apache.http.client.methods.HttpPost;

public final class EventSender extends TimeoutError {
   private start starter;

   protected final byte[] doInBackground(Void... params) {
      return this.values();
   }

   EventSender(start starter, com.netflix.mediaclient.d.c.valueOf.values requestData, eventAdded listener) {
      super(requestData, listener);
      this.starter = starter;
   }

   /**
    * Any throw is swallowed and leaves response null, so the listener then gets
    * AuthFailureError(); non-null bytes go to NetworkError.
    */
   protected final byte[] values() {
      byte[] response = null;

      try {
         response = this.starter.AuthFailureError(this.requestData);
         if(response != null) {
            Integer.valueOf(response.length);
         }
      } catch (Throwable ignored) {
         // a failed request is reported to the listener below
      }

      if(this.listener != null) {
         if(response != null) {
            this.listener.NetworkError(response);
         } else {
            this.listener.AuthFailureError();
         }
      }

      return response;
   }

   /**
    * No URL or request setup is needed, because this values() never builds an HttpPost.
    */
   protected final String AuthFailureError() {
      return null;
   }

   protected final void NetworkError(HttpPost post) {
   }
}
