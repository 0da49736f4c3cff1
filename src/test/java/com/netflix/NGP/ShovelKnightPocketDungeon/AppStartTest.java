package com.netflix.NGP.ShovelKnightPocketDungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsTheAppAndRunsTheOrientationCalls() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RunnerApplication);
        File calls = File.createTempFile("calls", ".txt");
        Files.write(calls.toPath(), "OrientationRequest_free\nOrientationRequest_landscape\n".getBytes());

        RunnerActivity activity = StartApp.start(calls.getPath());

        assertEquals(activity, RunnerActivity.CurrentActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
    }
}
