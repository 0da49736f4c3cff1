/*
 * Builds the client context the SDK works from. The constructor checks the Android context,
 * records the creation time, initializes the test configuration, and obtains a unique id from a
 * provider invoked by reflection. It then passes that id to ExtLogger and finally creates the SDK
 * UI around itself. Accessors return these values unchanged, and any failure during construction
 * surfaces as the original throwable.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.mediaclient.ui.impl.SdkUiImpl;
import com.netflix.mediaclient.util.ExtLogger;

public class GameAppContext implements PlatformClientContext {
  private final Context context;
  private final Gson gson;
  private final SdkUiImpl sdkUi;
  private final long creationTime;
  private final String uniqueId;

  public GameAppContext(Context context, Gson gson) {
    try {
      this.context = context;
      if(null == context)
        throw new IllegalArgumentException("appContext can't be null");

      // Wall-clock milliseconds, captured before the unique id lookup.
      this.creationTime = System.currentTimeMillis();

      TestAppConfig testAppConfig = TestAppConfig.INSTANCE;
      TestAppConfig.init(context);

      // Obtain the unique id provider through a reflective lookup.
      com.netflix.msl.b.NetworkError uniqueIdProvider;
      try {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int first = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 103;
        int second = TextUtils.getCapsMode("", 0, 0) + 44;
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // The provider class comes from a computed lookup, and its static no-argument method is
        // invoked with a null receiver.
        uniqueIdProvider = (com.netflix.msl.b.NetworkError) ((Class) com.netflix.mediaclient.e.Request.valueOf(first, second,
                (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 3551)))
                .getMethod("NetworkError", null).invoke(null, null);
      } catch (Throwable throwable) {
        // Method.invoke wraps the target's exceptions in InvocationTargetException, so the cause
        // is rethrown to surface the provider's own error; a throwable without a cause is rethrown
        // unchanged.
        Throwable cause = throwable.getCause();
        if (cause != null) {
          throw cause;
        }
        throw throwable;
      }

      this.uniqueId = uniqueIdProvider.JSONException();

      ExtLogger.valueOf(context,"nf_game_unique_id",uniqueId);

      this.gson = gson;

      // Created last because it receives this object while still under construction; every other
      // field is set by then.
      this.sdkUi = new SdkUiImpl(this);
    } catch (Throwable throwable) {
      // Passing through sneakyThrow means the constructor needs no throws clause, and callers get
      // the original throwable rather than a wrapper.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public final long getCreationTime() {
    return creationTime;
  }

  @Override
  public final String getUniqueId() {
    return uniqueId;
  }

  @Override
  public final Context getContext() {
    return context;
  }

  public final String packageName() {
    return context.getPackageName();
  }

  @Override
  public final Gson getGson() {
    return gson;
  }

  @Override
  public final SdkUiApi getSdkUi() {
    return sdkUi;
  }

  /**
   * The game configures no client type of its own, so requests carry the SDK's default.
   */
  @Override
  public final String getClientType() {
    return null;
  }

  // Rethrows any throwable without having to declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original object is thrown; the RuntimeException
    // return type only lets callers write throw sneakyThrow(...) so the compiler sees that path
    // end.
    throw (T) thrown;
  }

}
