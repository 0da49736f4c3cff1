package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentManager;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.ui.errors.SdkErrorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each SDK screen is counted in UiVisibilityManager, which reports visible on the first and hidden
 * 500 ms after the last one is gone, unless another comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class UiVisibilityManagerTest {
  private final List<Boolean> reported = new ArrayList<>();
  private final UiVisibilityManager.UiVisibilityListener listener = reported::add;

  @Before
  public void register() {
    UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(listener);
  }

  @After
  public void unregister() {
    UiVisibilityManager.INSTANCE.removeUiVisibilityChangeListener(listener);
  }

  private static ActivityController<SdkErrorActivity> openScreen() {
    return Robolectric.buildActivity(SdkErrorActivity.class).setup();
  }

  @Test
  public void countsScreensWithAGracePeriod() {
    ActivityController<SdkErrorActivity> first = openScreen();
    ActivityController<SdkErrorActivity> second = openScreen();
    assertEquals(List.of(true), reported);

    first.destroy();
    second.destroy(); // the last screen is gone ...
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
    assertEquals(List.of(true), reported);
    ActivityController<SdkErrorActivity> next = openScreen(); // ... but the next one comes within the grace period
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    assertEquals(List.of(true), reported);

    next.destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(List.of(true, false), reported);
  }

  /** The platform's activity tracker tells the SDK's listeners of the first screen started and the last one stopped. */
  @Test
  public void sdkListenersHearTheFirstScreenStartAndTheLastStop() {
    List<String> heard = new ArrayList<>();
    new AgentManager(AgentsForTests.clientContext(RuntimeEnvironment.getApplication()), new Agent[0]).valueOf()
        .valueOf(new com.netflix.nfgsdk.a.valueOf.AuthFailureError() {
          public void NetworkError() { heard.add("started"); }
          public void JSONException() { heard.add("stopped"); }
        });
    ActivityController<SdkErrorActivity> first = openScreen();
    ActivityController<SdkErrorActivity> second = openScreen();
    first.stop();
    assertEquals(List.of("started"), heard);
    second.stop();
    assertEquals(List.of("started", "stopped"), heard);
  }
}
