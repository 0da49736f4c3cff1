/*
 * Handles an uncaught exception by turning the throwable into an error record, logging its JSON
 * text under "NF_CrashReport", then calling the given handler with the original thread and
 * throwable.
 */
package com.netflix.mediaclient.service.d.a;

import android.content.Context;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.util.a.JSONException;

public final class NetworkError implements valueOf {
  private final Context context;

  public NetworkError(Context context1) {
    context = context1;
  }

  @Override
  public final void valueOf(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler handler) {
    Context context1 = context;
    // The error type is the name of the unhandledException constant, with null as the second
    // argument.
    Data data = ExtCLUtils.toError(JSONException.unhandledException.name(), null, throwable);
    try {
      ExtLogger.valueOf(context1, "NF_CrashReport", data.toJSONObject().toString());
    } catch (org.json.JSONException ex) {
      // If the record cannot become JSON, the handler is called at once and the preferences step
      // below is skipped.
      handler.uncaughtException(thread, throwable);
      return;
    }

    try {
      // A commit with no staged changes runs on the "nfxpref" preferences before the handler is
      // called.
      context1.getSharedPreferences("nfxpref", 0).edit().commit();
    } catch (Throwable throwable1) {
      // Best effort only; the crash is still passed on to the handler below.
    }
    handler.uncaughtException(thread, throwable);
  }
}
