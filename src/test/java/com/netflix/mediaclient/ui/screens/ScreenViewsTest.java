package com.netflix.mediaclient.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.service.webclient.model.leafs.GamerProfile;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.errors.SdkErrorFragment;
import com.netflix.mediaclient.ui.menu.ProfileSelectorView;
import com.netflix.nfgsdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The error screen and the menu's profile tiles, built as their screens build them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenViewsTest {
  private static AppCompatActivity host() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setTheme(R.style.NetflixSdkTheme);
    return activity;
  }

  private static View show(AppCompatActivity activity, Fragment fragment) {
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    return fragment.requireView();
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void errorScreenShowsTheStatusMessageAndCode() {
    AppCompatActivity activity = host();

    // A status that asks for its own message shows it, followed by its code.
    NetflixStatus expired = new NetflixStatus(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED);
    expired.setMessage("Your session ended.");
    expired.setFlag(true);
    View root = show(activity, SdkErrorFragment.newInstance(expired));
    assertEquals(activity.getString(R.string.sdk_error_title), text(root, R.id.titleTextView));
    assertEquals("Your session ended.\n" + activity.getString(R.string.error_code, "-457"),
        text(root, R.id.messageTextView));

    // Without the flag the message stays hidden and the screen's own text is used.
    expired.setFlag(false);
    root = show(activity, SdkErrorFragment.newInstance(expired));
    assertTrue(text(root, R.id.messageTextView).startsWith(
        activity.getString(R.string.error_login_failure_unknown_message)));

    // A network failure and a required update each get their own title; the update offers the store.
    root = show(activity, SdkErrorFragment.newInstance(new NetflixStatus(StatusCode.NO_CONNECTIVITY)));
    assertEquals(activity.getString(R.string.error_no_network_title), text(root, R.id.titleTextView));
    root = show(activity, SdkErrorFragment.newInstance(new NetflixStatus(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED)));
    assertEquals(activity.getString(R.string.error_game_update_title), text(root, R.id.titleTextView));
    assertEquals(activity.getString(R.string.error_game_update_cta), text(root, R.id.primaryActionButton));
    assertTrue(text(root, R.id.messageTextView).endsWith(activity.getString(R.string.error_code, "-601")));
  }

  @Test
  public void profileTilesShowTheLockOnPinProfiles() throws Exception {
    UserProfile open = new GamerProfile(new JSONObject(
        "{\"guid\":\"G1\",\"name\":\"Ann\",\"isPinLocked\":false,\"fullHandle\":\"ann#1\"}"));
    UserProfile locked = new GamerProfile(new JSONObject(
        "{\"guid\":\"G2\",\"name\":\"Bob\",\"isPinLocked\":true}"));
    ProfileSelectorView selector = new ProfileSelectorView(host());
    selector.setProfiles(Arrays.asList(open, locked), open);

    View lock = selector.findViewById(R.id.profile_icon_lock);
    View handle = selector.findViewById(R.id.handle_name_container);
    assertEquals(View.GONE, lock.getVisibility());
    assertEquals(View.VISIBLE, handle.getVisibility());
    assertEquals("Ann", text(selector, R.id.name));

    // Tapping the locked profile's tile marks it and shows its lock; it has no handle to show.
    selector.findViewWithTag("G2").performClick();
    assertTrue(selector.findViewWithTag("G2").isSelected());
    assertEquals(View.VISIBLE, lock.getVisibility());
    assertEquals(View.GONE, handle.getVisibility());
    assertEquals("Bob", text(selector, R.id.name));
  }
}
