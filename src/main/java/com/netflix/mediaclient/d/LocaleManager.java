package com.netflix.mediaclient.d;

import android.content.Context;

import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.util.l10n.UserLocale;

import java.util.Locale;

/**
 * The app's language: the current profile's primary language while a profile is selected,
 * otherwise the device's. Kept in the SDK's preferences so it holds across starts.
 */
public final class LocaleManager {
    private static final String APP_LANGUAGE_KEY = "pref_app_language";
    private static final String WHITELISTED_LANGUAGES_KEY = "pref_whitelisted_languages";
    private static LocaleManager instance;

    private final Context context;

    private LocaleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocaleManager(context);
        }
        return instance;
    }

    /** A null or empty language leaves the app language as it is. */
    public void setAppLanguage(String languageTag) {
        if (languageTag != null && !languageTag.isEmpty()) {
            ExtLogger.valueOf(context, APP_LANGUAGE_KEY, languageTag);
        }
    }

    /**
     * The language set the SDK config names (the config agent sets it on every fetch), kept as one
     * comma-separated preference.
     */
    public void setWhitelistedLanguages(java.util.Set<String> languageTags) {
        ExtLogger.valueOf(context, WHITELISTED_LANGUAGES_KEY, android.text.TextUtils.join(",", languageTags));
    }

    /** Goes back to the device's language. */
    public void clearAppLanguage() {
        ExtLogger.JSONException(context, APP_LANGUAGE_KEY);
    }

    public UserLocale getCurrentAppLocale() {
        final String languageTag = ExtLogger.NetworkError(context, APP_LANGUAGE_KEY, null);
        return new UserLocale(languageTag != null ? languageTag : Locale.getDefault().toLanguageTag());
    }
}
