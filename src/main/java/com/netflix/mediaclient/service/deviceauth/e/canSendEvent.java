/*
 * Checks whether this device can supply DRM identity for the chosen Request provider. valueOf()
 * gets a drm object from createSyncFactory, reads its systemId and deviceUniqueId properties into
 * the public fields, and returns true only when both look usable. Callers read valueOf_3 and
 * values after a call to valueOf().
 */
package com.netflix.mediaclient.service.deviceauth.e;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.SystemClock;

import com.netflix.mediaclient.util.init;

public final class canSendEvent {
   public byte[] values;
   public Request NetworkError;
   public String valueOf_3;

   public canSendEvent(Request request) {
      this.NetworkError = request;
   }

   /**
    * Any failure reading the property is wrapped in IllegalStateException, so valueOf() sees a
    * single exception type.
    */
   private static byte[] readDeviceUniqueId(com.netflix.mediaclient.d.c.valueOf drm) throws IllegalStateException {
      try {
         long start = SystemClock.elapsedRealtime();
         byte[] deviceUniqueId = drm.values("deviceUniqueId");
         long end = SystemClock.elapsedRealtime();
         Long.valueOf(end - start);
         return deviceUniqueId;
      } catch (Throwable thrown) {
         throw new IllegalStateException(thrown);
      }
   }

   private static String readSystemId(com.netflix.mediaclient.d.c.valueOf drm) throws IllegalStateException {
      try {
         long start = SystemClock.elapsedRealtime();
         String systemId = drm.AuthFailureError("systemId");
         long end = SystemClock.elapsedRealtime();
         Long.valueOf(end - start);
         return systemId;
      } catch (Throwable thrown) {
         throw new IllegalStateException(thrown);
      }
   }

   public final boolean valueOf() throws UnsupportedSchemeException, IllegalStateException {
      // An unsupported scheme returns false before any drm object is created, which leaves the
      // fields untouched.
      if(!MediaDrm.isCryptoSchemeSupported(com.netflix.mediaclient.util.EventSender.JSONException)) {
         return false;
      } else {
         long start = SystemClock.elapsedRealtime();
         com.netflix.mediaclient.d.c.valueOf drm = com.netflix.mediaclient.d.NetworkUtils.createSyncFactory(com.netflix.mediaclient.util.EventSender.JSONException);
         if(this.NetworkError == Request.WIDEVINE_L3) {
            com.netflix.mediaclient.util.EventSender.values(drm);
         }

         try {
            this.valueOf_3 = readSystemId(drm);
            this.values = readDeviceUniqueId(drm);
         } finally {
            // This sits in finally, so drm.NetworkError() runs even when a property read throws.
            drm.NetworkError();
         }
         long end = SystemClock.elapsedRealtime();
         Long.valueOf(end - start);
         boolean missing;
         // missing is true when init.NetworkError flags the systemId or when the unique ID has no
         // bytes.
         if(!init.NetworkError(this.valueOf_3) && this.values.length > 0) {
            missing = false;
         } else {
            missing = true;
         }

         boolean invalid;
         // A systemId equal to SYSTEMID_GET_FAILURE also counts as invalid; e.g. a 16-byte ID
         // paired with that systemId still returns false.
         if(!missing && "SYSTEMID_GET_FAILURE".equals(this.valueOf_3)) {
            invalid = true;
         } else {
            invalid = missing;
         }

         Boolean.valueOf(invalid);
         return !invalid;
      }
   }
}
