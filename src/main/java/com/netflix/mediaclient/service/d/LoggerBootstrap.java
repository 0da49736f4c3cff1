/*
 * Starts the shared Logger singleton with a fresh SdkPlatform and attaches contexts for the
 * device, OS, time zone, screen, app and SDK versions, and the stored ESN. startLogger starts the
 * logger before addContexts adds contexts, and before a stored previous crash is logged as
 * LastAppCrashed. addContexts is also reached later through SdkPlatform.reInit(). Each pass
 * through addContexts first tries to open a performance-test session.
 */
package com.netflix.mediaclient.service.d;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.Device;
import com.netflix.cl.model.context.Esn;
import com.netflix.cl.model.context.OsVersion;
import com.netflix.cl.model.context.ScreenResolution;
import com.netflix.cl.model.context.TimeZone;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.context.game.GameAppVersion;
import com.netflix.cl.model.context.game.GameSdkVersion;
import com.netflix.cl.model.event.discrete.LastAppCrashed;
import com.netflix.cl.model.event.session.action.pft.RunTest;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.cl.model.pft.RunType;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.util.init;

import java.util.Date;

public final class LoggerBootstrap {
    /**
     * Holds the session id returned by Logger.startSession for the performance-test run. It stays
     * null until both stored values are present, and once set it stops later sessions from
     * starting.
     */
    private static Long pftSessionId;

    public static synchronized SdkPlatform startLogger(Context context) {
        SdkPlatform platform;
        synchronized (LoggerBootstrap.class) {
            platform = new SdkPlatform();
            Logger.INSTANCE.start(platform);
            addContexts(context);
            com.netflix.mediaclient.NetworkError lastCrash = NoConnectionError.AuthFailureError(context);
            // Logs the crash only when a previous crash record exists and carries JSON.
            if (!(lastCrash == null || lastCrash.getJson() == null)) {
                Logger.INSTANCE.logEvent(new LastAppCrashed(lastCrash.toString()));
            }
        }
        return platform;
    }

    public static void addContexts(Context context) {
        startPftSession(context);
        Logger.INSTANCE.addContext(new Device(com.netflix.mediaclient.service.deviceauth.esn.valueOf.AuthFailureError()));
        Logger.INSTANCE.addContext(new OsVersion(String.valueOf(Build.VERSION.SDK_INT)));
        // getOffset(date) includes daylight saving at the current instant. For example, a zone one
        // hour ahead of UTC gives 3600000 ms.
        Logger.INSTANCE.addContext(new TimeZone((long) java.util.TimeZone.getDefault().getOffset(new Date().getTime())));
        DisplayMetrics displayMetrics = com.netflix.mediaclient.util.NetworkError.values(context);
        // The screen context is skipped when no display metrics are available.
        if (displayMetrics != null) {
            Logger.INSTANCE.addContext(new ScreenResolution((long) displayMetrics.widthPixels, (long) displayMetrics.heightPixels));
        }
        Logger.INSTANCE.addContext(new GameAppVersion(com.netflix.mediaclient.util.KeySetId.getVersionName(context)));
        Logger.INSTANCE.addContext(new GameSdkVersion("0.9.3+952.78206984"));
        Logger.INSTANCE.addContext(new EngagementState(EngagementType.active));
        String esn = ExtLogger.NetworkError(context, "nf_drm_esn", null);
        // The ESN context is added only when the stored value passes init.JSONException.
        if (init.JSONException(esn)) {
            Logger.INSTANCE.addContext(new Esn(esn));
        }
    }

    private static void startPftSession(Context context) {
        Logger logger;
        String pftScenario = ExtLogger.NetworkError(context, "pft_scenario", null);
        String pftId = ExtLogger.NetworkError(context, "pft_id", null);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pftSession ");
        stringBuilder.append(pftSessionId);
        stringBuilder.append(" pftRunId ");
        stringBuilder.append(pftId);
        stringBuilder.append(" pftScenario: ");
        stringBuilder.append(pftScenario);
        // Needs both stored values and no session id yet, so once an id is set, later addContexts
        // calls don't start another session.
        if (pftSessionId == null && pftScenario != null && pftId != null) {
            logger = Logger.INSTANCE;
            RunType runType = RunType.development;
            // RunTest carries the stored run id and scenario with run type development; its other
            // fields are null.
            pftSessionId = logger.startSession(new RunTest(null, null, runType, pftId, pftScenario, null, null));
        }
    }
}
