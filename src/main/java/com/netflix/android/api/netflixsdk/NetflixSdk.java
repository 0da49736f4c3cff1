package com.netflix.android.api.netflixsdk;

import android.app.Activity;

import com.netflix.android.api.common.CrashReporterConfig;

/**
 * The SDK core: user auth, the Netflix menu and access button, locale, logging and crash
 * reporting.
 */
public interface NetflixSdk {
    void checkUserAuth(Activity activity);

    void leaveBreadcrumb(String breadcrumb);

    void logHandledException(Throwable exception);

    void sendCLEvent(String eventType, String eventDetailsJson);

    void showNetflixAccessButton(Activity activity);

    void hideNetflixAccessButton(Activity activity);

    void showNetflixMenu(Activity activity, int alignment);

    void hideNetflixMenu(Activity activity);

    /**
     * A null locale clears the game's locale.
     */
    void setLocale(Locale locale);

    CrashReporterConfig getCrashReporterConfig();

    String getSdkVersion();
}
