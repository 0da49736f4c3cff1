package com.netflix.mediaclient.util.l10n;

import android.content.res.Configuration;

import java.util.Locale;

/**
 * The user's app language applied to a configuration.
 */
public final class values {
    private values() {
    }

    /** The configuration with the locale set on it; a null locale leaves it as it is. */
    public static Configuration AuthFailureError(Configuration configuration, Locale locale) {
        if (locale != null) {
            configuration.setLocale(locale);
        }
        return configuration;
    }
}
