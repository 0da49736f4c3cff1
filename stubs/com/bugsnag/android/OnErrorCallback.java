// Stand-in for Bugsnag's OnErrorCallback (not served); see Bugsnag.java.
package com.bugsnag.android;

public interface OnErrorCallback {
    /** Returns false to drop the event. */
    boolean onError(Event event);
}
