package com.netflix.mediaclient.util.a;

/**
 * Kinds of crash report.
 */
public enum JSONException {
    unhandledException
}
