// Stand-in for Bugsnag's Event (not served); see Bugsnag.java.
package com.bugsnag.android;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Event {
    private final Throwable error;
    private final List<String> breadcrumbs;
    private final Map<String, Map<String, Object>> metadata = new HashMap<>();

    Event(Throwable error, List<String> breadcrumbs) {
        this.error = error;
        this.breadcrumbs = breadcrumbs;
    }

    public void addMetadata(String section, String key, Object value) {
        metadata.computeIfAbsent(section, s -> new HashMap<>()).put(key, value);
    }
}
