// Stand-in for Bugsnag's Configuration (not served); see Bugsnag.java.
package com.bugsnag.android;

public final class Configuration {
    static final int DEFAULT_MAX_BREADCRUMBS = 100;
    private final String apiKey;
    private int maxBreadcrumbs = DEFAULT_MAX_BREADCRUMBS;

    public Configuration(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setMaxBreadcrumbs(int maxBreadcrumbs) {
        this.maxBreadcrumbs = maxBreadcrumbs;
    }

    int getMaxBreadcrumbs() {
        return maxBreadcrumbs;
    }
}
