/*
 * Follows Activity lifecycle callbacks to know whether any activity of the app is started and
 * whether any SdkBaseActivity is started. Registered listeners are told when either of these
 * changes between none and some. Started activities are kept as a set of hash codes, so a second
 * start for the same activity is ignored. SDK activities are counted separately, and their
 * listeners get calls with no arguments when that count changes.
 */
package com.netflix.mediaclient.android.app;

import android.app.Activity;
import android.os.Bundle;

import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.ui.SdkBaseActivity;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final public class ActivityTracker extends ServerError implements values, com.netflix.nfgsdk.a.valueOf {
    /**
     * Starts at 1, so NetworkError() returns one plus creations minus destructions: after two
     * creates and one destroy it returns 2.
     */
    private final AtomicInteger createdCount = new AtomicInteger(1);
    private final Set<Integer> startedActivityHashes = new HashSet<Integer>();
    private final AtomicInteger sdkActivityCount = new AtomicInteger();
    private final List<values.JSONException> listeners = Collections.synchronizedList(new ArrayList<values.JSONException>());
    private final List<com.netflix.nfgsdk.a.valueOf.AuthFailureError> sdkListeners = Collections.synchronizedList(new ArrayList<com.netflix.nfgsdk.a.valueOf.AuthFailureError>());

    public ActivityTracker(PlatformClientContext client) {
        client.getContext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdCount.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass().getCanonicalName();

        // The hash-code check also keeps values(Activity), which calls this method, from counting
        // an already started activity twice.
        if (!startedActivityHashes.contains(activity.hashCode())) {

            boolean isSdkActivity = activity instanceof SdkBaseActivity;
            boolean sdkStart = false;
            if (isSdkActivity) {
                // Read before the increment, so SDK listeners fire only on the step from 0 to 1;
                // starting a second SDK activity while one is started notifies nobody.
                sdkStart = sdkActivityCount.get() > 0;
                sdkActivityCount.incrementAndGet();
                if(!sdkStart){
                    for (com.netflix.nfgsdk.a.valueOf.AuthFailureError sdkListener : sdkListeners) {
                        sdkListener.NetworkError();
                    }
                }
            }

            // Taken before the add, so listeners hear only the change from no started activity to
            // one.
            boolean wasInvisible = startedActivityHashes.size() <= 0;

            int hashCode = activity.hashCode();
            startedActivityHashes.add(hashCode);
            boolean visibilityChanged = wasInvisible && startedActivityHashes.size() > 0;
            if(visibilityChanged){
                for (values.JSONException listener : listeners) {
                    listener.JSONException(this);
                }
            }
            NetflixActivityStateManager.INSTANCE.onAnyActivityStart(activity);
        } else {
            activity.getClass().getCanonicalName();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass().getCanonicalName();

        boolean isSdkActivity = activity instanceof SdkBaseActivity;
        if (isSdkActivity) {
            // Like start, this notifies only on the 1-to-0 step of the SDK count.
            boolean sdkStop = sdkActivityCount.get() == 1;
            sdkActivityCount.decrementAndGet();
            if(sdkStop){
                for (com.netflix.nfgsdk.a.valueOf.AuthFailureError sdkListener : sdkListeners) {
                    sdkListener.JSONException();
                }
            }
        }

        boolean wasVisible = startedActivityHashes.size() > 0;

        int hashCode = activity.hashCode();
        // Removing the hash code of an activity whose start was never recorded changes nothing;
        // listeners fire only when this removal empties the set.
        startedActivityHashes.remove(hashCode);
        boolean visibilityChanged = wasVisible && startedActivityHashes.size() <= 0;
        if(visibilityChanged){
            for (values.JSONException listener : listeners) {
                listener.getClass().getSimpleName();
                listener.values(this);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdCount.decrementAndGet();
    }

    @Override
    public boolean JSONException() {
        return startedActivityHashes.size() > 0;
    }

    @Override
    public int NetworkError() {
        return createdCount.get();
    }

    @Override
    public void NetworkError(values.JSONException j) {
        // Keeps each listener at most once, judged by equals, so registering the same listener
        // twice does not double its calls.
        if(!listeners.contains(j)){
            listeners.add(j);
        }
    }

    @Override
    public void values(Activity activity) {
        onActivityStarted(activity);
    }

    @Override
    public void valueOf(com.netflix.nfgsdk.a.valueOf.AuthFailureError j) {
        if(!sdkListeners.contains(j)){
            sdkListeners.add(j);
        }
    }


    @Override
    public boolean valueOf() {
        return sdkActivityCount.get() > 0;
    }

    @Override
    public boolean AuthFailureError() {
        // Always the opposite of JSONException(): true while the started set is empty.
        return !(startedActivityHashes.size() > 0);
    }
}
