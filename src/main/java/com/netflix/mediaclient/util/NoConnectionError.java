package com.netflix.mediaclient.util;

/**
 * The kind of device, as the ESN names it.
 */
public enum NoConnectionError {
    PHONE, TABLET, CHROME_OS, ANDROID_STB, SMART_DISPLAY
}
