package com.netflix.mediaclient.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Facts about the device and the process.
 */
public final class NetworkError {
    private NetworkError() {
    }

    /** The platform's API level. */
    public static int JSONException() {
        return Build.VERSION.SDK_INT;
    }

    /** The API level as text. */
    public static String valueOf() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** A system property, or def when it is not set or cannot be read. */
    public static String JSONException(String key, String def) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
            return value != null ? (String) value : def;
        } catch (Throwable t) {
            return def;
        }
    }

    /** The display metrics, or null without a context. */
    public static DisplayMetrics values(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : null;
    }

    /**
     * The device's memory as whole gigabytes, rounded up, from /proc/meminfo; "unknown" when it
     * cannot be read.
     */
    public static String values() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    long kb = Long.parseLong(line.replaceAll("[^0-9]", ""));
                    return String.valueOf((kb + 1024L * 1024L - 1) / (1024L * 1024L));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // falls through
        }
        return "unknown";
    }

    /** Ends the app's process. */
    public static void JSONException(Application application) {
        Process.killProcess(Process.myPid());
    }

    /** Logs the device facts the SDK starts with: API level, memory and display size. */
    public static void AuthFailureError(Context context) {
        DisplayMetrics metrics = values(context);
        com.netflix.mediaclient.NetworkError.debug("nf_device", "api=%s memoryGb=%s display=%s",
                valueOf(), values(), metrics == null ? "unknown" : metrics.widthPixels + "x" + metrics.heightPixels);
    }
}
