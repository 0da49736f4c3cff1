package com.netflix.mediaclient.util.l10n;

import java.util.Locale;

/**
 * A language the app shows its text in, as a BCP 47 tag ("fr", "pt-BR").
 */
public final class UserLocale {
    private final Locale locale;

    public UserLocale(String languageTag) {
        locale = Locale.forLanguageTag(languageTag);
    }

    public Locale getLocale() {
        return locale;
    }

    /** The region ("BR"), or "" when the tag names none. */
    public String getCountry() {
        return locale.getCountry();
    }

    /** The tag, as the profile's primary language gives it. */
    public String getLanguage() {
        return locale.toLanguageTag();
    }
}
