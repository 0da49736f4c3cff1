package com.netflix.mediaclient.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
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
    public static void JSONException(Context context) {
        Process.killProcess(Process.myPid());
    }

    private static volatile boolean abiSupported = true;
    private static volatile boolean graphicsSupported = true;

    /** Checks, and remembers for AuthFailureError(), that the device runs a 64-bit ABI. */
    public static boolean NetworkError() {
        abiSupported = Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
        return abiSupported;
    }

    /** Checks, and remembers for AuthFailureError(), that the device has OpenGL ES 3.0. */
    public static boolean NetworkError(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager != null ? manager.getDeviceConfigurationInfo() : null;
        graphicsSupported = info != null && info.reqGlEsVersion >= 0x30000;
        return graphicsSupported;
    }

    /** True unless one of the device checks above found a requirement for games not met. */
    public static boolean AuthFailureError() {
        return abiSupported && graphicsSupported;
    }

    /** Runs the device checks at the SDK's start, remembered for AuthFailureError(). */
    public static void AuthFailureError(Context context) {
        NetworkError();
        NetworkError(context);
    }
}
