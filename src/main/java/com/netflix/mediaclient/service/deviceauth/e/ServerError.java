/*
 * Gives MSL client code the device identity and settings by forwarding each instance call to a
 * DeviceAuthAgent, and keeps one process-wide NetworkError instance behind synchronized static
 * methods. The static AuthFailureError(...) must run first: it builds that instance once and calls
 * Request() on it, and both static getters return null until then.
 */
package com.netflix.mediaclient.service.deviceauth.e;

import android.content.Context;
import android.media.UnsupportedSchemeException;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;

public final class ServerError implements com.netflix.msl.client.c.NetworkError {
   /**
    * Created once by the static AuthFailureError and shared by every caller; later setup calls
    * leave it unchanged.
    */
   private static NetworkError instance;
   private DeviceAuthAgent agent;

   public static synchronized void AuthFailureError(Context context, AuthFailureError error, DeviceAuthAgent agent, com.netflix.mediaclient.android.app.values app, NetworkError.AuthFailureError callback) throws UnsupportedSchemeException {
      if(instance == null) {
         instance = new VolleyError(context, agent, callback, error, app);
         instance.Request();
      }

   }

   public static synchronized NetworkError JSONException() {
      return instance;
   }

   public static synchronized NetworkError JSONException(Request request) {
      // Only the WIDEVINE_L3 provider is accepted; any other value, including null, throws instead
      // of returning the instance.
      if(request != Request.WIDEVINE_L3) {
         throw new IllegalStateException("Legacy crypto provider is not supported");
      } else {
         return instance;
      }
   }

   public final com.netflix.msl.client.c.JSONException AuthFailureError() {
      this.agent.NetworkError().getContext();
      boolean isTest = false;
      // isTest becomes true only when the two environment constants compare equal, and it chooses
      // which key configuration keyFor returns for the new MSL object.
      if(com.netflix.mediaclient.service.deviceauth.NetworkError.PROD == com.netflix.mediaclient.service.deviceauth.NetworkError.TEST) {
         isTest = true;
      }

      com.netflix.msl.client.c.valueOf config = com.netflix.mediaclient.service.msl.MslKeys.keyFor(isTest);
      return new com.netflix.msl.client.c.JSONException(config, null);
   }

   public ServerError(DeviceAuthAgent agent) {
      this.agent = agent;
   }

   public final Context values() {
      return this.agent.NetworkError().getContext();
   }

   public final String NetworkError() {
      return this.agent.Request().getFullEsn();
   }

   public final String valueOf() {
      return this.agent.Request().getSuffix();
   }

   public final String Request$ResourceLocationType() {
      return this.agent.Request().ServerError();
   }

   public final byte[] Request() {
      return this.agent.Request().getEsnBytes();
   }

   public final boolean NoConnectionError() {
      return this.agent.ServerError();
   }

   public final String ParseError() {
      return this.agent.TimeoutError();
   }

   public final void JSONException(String value) {
      this.agent.values(value);
   }

   public final com.netflix.msl.b.NetworkError ServerError() {
      try {
         try {
            // the target class is resolved and invoked reflectively
            return (com.netflix.msl.b.NetworkError)((Class)com.netflix.mediaclient.e.Request.valueOf(104 + (ViewConfiguration.getDoubleTapTimeout() >> 16), 44 + -View.combineMeasuredStates(0, 0), (char)(3551 + (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F?1:(TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F?0:-1))))).getMethod("NetworkError").invoke((Object)null);
         } catch (Throwable thrown) {
            // Reflective invocation wraps the target's exception, so its cause is rethrown to give
            // callers the original failure; if there is no cause, the throwable itself is
            // rethrown.
            Throwable cause = thrown.getCause();
            if(cause != null) {
               throw cause;
            }
            throw thrown;
         }
      } catch (Throwable thrown) {
         // sneakyThrow lets a checked throwable escape without a throws clause; its
         // RuntimeException return type only lets this line compile as a throw.
         throw sneakyThrow(thrown);
      }
   }

   public final void NetworkError(String value) {
      this.agent.JSONException(value);
   }

   public ServerError() {
   }

   // scales the alpha channel of a color by the given alpha (0-255)
   public static int NetworkError(int color, int alpha) {
      if(alpha == 255) {
         return color;
      } else if(alpha == 0) {
         return color & 16777215;
      } else {
         int colorAlpha = color >>> 24;
         // alpha >> 7 adds 1 for alpha 128 and above, so the >> 8 approximates dividing by 255;
         // e.g. colorAlpha 255 with alpha 128 gives 255 * 129 >> 8 = 128 as the new top byte,
         // while the low 24 color bits are kept.
         return color & 16777215 | (colorAlpha * (alpha + (alpha >> 7)) >> 8 << 24);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
