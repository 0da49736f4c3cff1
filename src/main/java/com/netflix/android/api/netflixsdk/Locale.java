package com.netflix.android.api.netflixsdk;

/**
 * A locale in parts, set one field at a time. Every field may be null.
 */
public class Locale {
    public String language;
    public String country;
    public String variant;
}
