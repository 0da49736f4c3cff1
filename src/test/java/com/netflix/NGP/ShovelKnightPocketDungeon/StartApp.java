package com.netflix.NGP.ShovelKnightPocketDungeon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start under Robolectric (README): the manifest's application, then the runner
 * activity with the calls file named by -Dcalls (examples/calls.txt when none is given).
 * Named so that only an explicit -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        start(System.getProperty(RunnerActivity.EXTRA_CALLS, ""));
    }

    static RunnerActivity start(String calls) {
        // The app's log goes to the output, as a device's log would show it.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunnerActivity.class)
                .putExtra(RunnerActivity.EXTRA_CALLS, calls.isEmpty() ? "examples/calls.txt" : calls);
        RunnerActivity activity = Robolectric.buildActivity(RunnerActivity.class, intent).setup().get();
        // Let the work the calls posted, delayed work included, run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        return activity;
    }
}
