package com.netflix.mediaclient.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each SDK activity's VisibilityCounterViewModel counts it in UiVisibilityManager, which reports
 * visible on the first and hidden 500 ms after the last one is gone, unless another comes first.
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

  private static ViewModelStore openActivity() {
    ViewModelStore store = new ViewModelStore();
    new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
        .get(VisibilityCounterViewModel.class);
    return store;
  }

  @Test
  public void countsScreensWithAGracePeriod() {
    ViewModelStore first = openActivity();
    ViewModelStore second = openActivity();
    assertEquals(List.of(true), reported);

    first.clear();
    second.clear(); // the last screen is gone ...
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
    assertEquals(List.of(true), reported);
    ViewModelStore next = openActivity(); // ... but the next one comes within the grace period
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    assertEquals(List.of(true), reported);

    next.clear();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(List.of(true, false), reported);
  }
}
