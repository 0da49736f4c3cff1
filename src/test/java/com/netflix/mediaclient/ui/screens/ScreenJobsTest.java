/*
 * Drives the SDK's screens the way the game would: a call on SdkUiImpl (or a screen's own static
 * starter) starts an activity, started() takes that intent off the shadow application's queue, and
 * open() builds the named screen from it so its views can be checked. Each test must take started
 * intents in the order they were started, since every started() call consumes one. Every screen
 * built through open() is collected in opened and destroyed after the test, and the main looper is
 * then run past the visibility grace period so no screen carries into the next test.
 */
package com.netflix.mediaclient.ui.screens;

import com.netflix.mediaclient.service.AgentsForTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.netflix.NGP.ShovelKnightPocketDungeon.RunnerActivity;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.service.user.SignedInUser;
import com.netflix.mediaclient.service.webclient.model.leafs.GamerProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.mediaclient.ui.errors.SdkErrorActivity;
import com.netflix.mediaclient.ui.identity.IdentityActivity;
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment;
import com.netflix.mediaclient.ui.impl.SdkUiImpl;
import com.netflix.mediaclient.ui.menu.MenuActivity;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateViewModel;
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment;
import com.netflix.nfgsdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens as the UI controller (SdkUiImpl) and the screens themselves open them. No platform
 * is created (the hidden class table stops it), so the screens' repositories answer
 * NGP_PLATFORM_NOT_CREATED; the menu button, which is handed the user agent, shows a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
  /**
   * Intents started from the client context land on this application's shadow, which is where
   * started() reads them.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Only controllers built by open() are tracked; the game activity in the menu test is built
   * directly and is not destroyed here.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();

  private SdkUiImpl sdkUi() {
    // Each call builds a new controller over a client context for the same application.
    return new SdkUiImpl(AgentsForTests.clientContext(app));
  }

  /** Builds the screen from the intent it was started with, as the system does, and keeps it to close. */
  private <T extends Activity> T open(Class<T> screen, Intent intent) {
    // Building with the intent makes it the screen's getIntent(), as when the system starts it.
    ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
    // The controller is kept before setup() runs, so a screen whose setup throws is still
    // destroyed after the test.
    opened.add(controller);
    return controller.setup().get();
  }

  /** Closes the screens, which UiVisibilityManager counts for the whole process, until it reports them hidden. */
  @After
  public void closeScreens() {
    for (ActivityController<?> screen : opened) screen.destroy();
    // 500 ms counted from the last destroy covers the whole grace period before the hidden report.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private Intent started(Class<?> activity) {
    // Returns the oldest started intent not yet taken, or null when none is left, in which case
    // getComponent() throws and the test fails.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(activity.getName(), intent.getComponent().getClassName());
    return intent;
  }

  private static String text(View root, int id) {
    // The view under the id must be a TextView; the search covers root and its descendants.
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void errorScreenShowsTheStatusAndTheLastErrorAgainWithoutOne() {
    // A status that asks for its own message shows it, followed by its code.
    NetflixStatus expired = new NetflixStatus(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED);
    expired.setMessage("Your session ended.");
    expired.setFlag(true);
    sdkUi().onOfflineTokenExpired(expired);
    Intent intent = started(SdkErrorActivity.class);
    // The controller starts the screen from a non-activity context, which Android allows only with
    // FLAG_ACTIVITY_NEW_TASK.
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    SdkErrorActivity screen = open(SdkErrorActivity.class, intent);
    View root = screen.findViewById(R.id.container);
    assertEquals(screen.getString(R.string.sdk_error_title), text(root, R.id.titleTextView));
    // The message is the status's own text, a newline, then the error_code string formatted with
    // "-457", the code expected for NGP_OFFLINE_TOKEN_EXPIRED.
    assertEquals("Your session ended.\n" + screen.getString(R.string.error_code, "-457"), text(root, R.id.messageTextView));

    // A launch without a status shows the last error code, with the screen's own message.
    root = open(SdkErrorActivity.class, new Intent(app, SdkErrorActivity.class)).findViewById(R.id.container);
    // The same "-457" appears because the status shown first is remembered; the first screen is
    // used here only to read string resources.
    assertEquals(screen.getString(R.string.error_login_failure_unknown_message) + "\n"
        + screen.getString(R.string.error_code, "-457"), text(root, R.id.messageTextView));

    // A network failure gets its own title.
    sdkUi().launchErrorActivityForStatus(new NetflixStatus(StatusCode.NO_CONNECTIVITY));
    root = open(SdkErrorActivity.class, started(SdkErrorActivity.class)).findViewById(R.id.container);
    assertEquals(screen.getString(R.string.error_no_network_title), text(root, R.id.titleTextView));
  }

  @Test
  public void appUpdateScreenSendsThePlayerToTheStore() {
    sdkUi().onAppUpdateRequired();
    SdkErrorActivity screen = open(SdkErrorActivity.class, started(SdkErrorActivity.class));
    View root = screen.findViewById(R.id.container);
    assertEquals(screen.getString(R.string.error_game_update_title), text(root, R.id.titleTextView));
    assertTrue(text(root, R.id.messageTextView).startsWith(screen.getString(R.string.error_game_update_message)));

    // The store intent points at this app's own package on the market scheme.
    Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
    ResolveInfo storeApp = new ResolveInfo();
    storeApp.activityInfo = new ActivityInfo();
    storeApp.activityInfo.packageName = "store";
    storeApp.activityInfo.name = "Store";
    // Registering a handler makes the market intent resolve, so the button's click has an activity
    // to start.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
    TextView update = root.findViewById(R.id.primaryActionButton);
    assertEquals(screen.getString(R.string.error_game_update_cta), update.getText().toString());
    update.performClick();
    // The intent is read from the screen's own shadow because the click starts it from the
    // activity, and it is compared by data URI only.
    assertEquals(store.getData(), shadowOf(screen).getNextStartedActivity().getData());
  }

  @Test
  public void signInScreenClosesWithoutAPlatform() {
    sdkUi().showLoginPasswordUi();
    SdkAuthActivity auth = open(SdkAuthActivity.class, started(SdkAuthActivity.class));
    // Idling lets the screen's posted work run; with no platform it finishes without showing a
    // dialog or adding a fragment.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(auth.isFinishing());
    assertNull(ShadowDialog.getLatestDialog());
    assertTrue(auth.getSupportFragmentManager().getFragments().isEmpty());
  }

  @Test
  public void profileGateAsksALockedProfileForItsPinAndShowsTheAnswer() throws Exception {
    // A profile-gate reason skips the sign-in and opens the gate with the reason.
    sdkUi().showProfileGate(ProfileGateReason.currentProfilePinLocked);
    // Opening the sign-in screen is what starts the gate, so its intent is next in the queue.
    open(SdkAuthActivity.class, started(SdkAuthActivity.class));
    Intent intent = started(ProfilesGateActivity.class);
    assertEquals("currentProfilePinLocked", intent.getStringExtra(ProfilesGateActivity.EXTRA_REASON));
    ProfilesGateActivity gate = open(ProfilesGateActivity.class, intent);

    // A tap on a locked profile's tile asks for its PIN (the tiles need the user agent's list,
    // which no platform gives here); the fourth digit sends it.
    new ViewModelProvider(gate).get(ProfilesGateViewModel.class)
        .selectProfile(new GamerProfile(new JSONObject("{\"guid\":\"G2\",\"name\":\"Bob\",\"isPinLocked\":true}")));
    // Selecting a locked profile posts the PIN dialog, which exists only after the looper runs.
    shadowOf(Looper.getMainLooper()).idle();
    ProfilePinDialogFragment pin = (ProfilePinDialogFragment) gate.getSupportFragmentManager()
        .findFragmentByTag("ProfilePinDialogFragment_TAG");
    EditText field = pin.requireView().findViewById(R.id.pin_input);
    field.setText("123");
    // With three digits nothing is sent, so the error icon stays hidden.
    assertEquals(View.GONE, pin.requireView().findViewById(R.id.pin_ic_input_error).getVisibility());
    field.setText("1234");

    // With no user agent the answer is an error: the field is cleared and opened again.
    assertEquals("", field.getText().toString());
    assertTrue(field.isEnabled());
    assertEquals(gate.getString(R.string.label_pin_error), text(pin.requireView(), R.id.pin_message));
    assertEquals(View.VISIBLE, pin.requireView().findViewById(R.id.pin_ic_input_error).getVisibility());
  }

  @Test
  public void handleExplainerPagesThroughItsCardsAndCloses() {
    // The handle screen opens it from its description while the profile has no handle; with no
    // profile to load here, it is opened as that tap opens it.
    IdentityActivity screen = open(IdentityActivity.class, new Intent(app, IdentityActivity.class));
    InterstitialDialogFragment explainer = new InterstitialDialogFragment();
    explainer.show(screen.getSupportFragmentManager(), InterstitialDialogFragment.TAG);
    shadowOf(Looper.getMainLooper()).idle();
    View root = explainer.requireView();
    // The pager is laid out to the dialog width resource, in pixels.
    assertEquals(app.getResources().getDimensionPixelSize(R.dimen.login_dialog_width), root.findViewById(R.id.interstitial_pager).getWidth());
    View back = root.findViewById(R.id.back_button);
    View next = root.findViewById(R.id.next_button);
    View done = root.findViewById(R.id.done_button);
    // On the first card there is nothing to go back to.
    assertEquals(View.INVISIBLE, back.getVisibility());

    next.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, back.getVisibility());
    next.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, next.getVisibility());
    // Two taps reach the last card: next is replaced by done, so the explainer has three cards.
    assertEquals(View.VISIBLE, done.getVisibility());

    done.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Done dismisses the dialog; after idling its fragment is removed from the manager.
    assertNull(screen.getSupportFragmentManager().findFragmentByTag(InterstitialDialogFragment.TAG));
  }

  @Test
  public void menuButtonGreetsTheProfileOverTheGameAndOpensTheMenu() throws Exception {
    SignedInUser user = new SignedInUser();
    // The rule is driven by hand so its setup is local to this test; after() sits in finally so it
    // runs even when an assertion fails.
    user.before();
    try {
      Activity game = Robolectric.buildActivity(RunnerActivity.class).setup().get();
      SdkUiImpl sdkUi = sdkUi();
      sdkUi.createMenuView(user.userAgent, game, 5);
      shadowOf(Looper.getMainLooper()).idle();
      View button = null;
      // The menu button is added as its own window to the game's window manager; the first window
      // holding the view wins.
      for (View window : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
        if (button == null) button = window.findViewById(R.id.netflix_menu_view);
      }
      assertEquals(View.VISIBLE, button.getVisibility());
      // The greeting uses the name of the profile the signed-in user agent holds.
      assertEquals("Welcome back, Ann", text(button, R.id.message_header));

      button.performClick();
      // The tap starts the menu screen from the client context, so it shows up in the
      // application's queue.
      started(MenuActivity.class);
      sdkUi.hideNetflixMenu();
      shadowOf(Looper.getMainLooper()).idle();
      // Hiding removes the button's window once the looper runs.
      assertFalse(button.isAttachedToWindow());
    } finally {
      user.after();
    }
  }

  @Test
  public void menuShowsTheVersionsOnALongPressAndTheAppIcon() {
    // The static starter uses the application as its context, so started() can find the intent.
    MenuActivity.Companion.startMenuSettingsActivity(app);
    MenuActivity menu = open(MenuActivity.class, started(MenuActivity.class));
    View about = menu.findViewById(R.id.aboutDevice);
    // The SDK version label is formatted with the version string shown here, while the game's
    // version stays hidden until asked for.
    assertEquals(menu.getString(R.string.label_help_sdk_version, "0.9.3+952.78206984"), text(about, R.id.ngpUserVer));
    assertEquals(View.GONE, about.findViewById(R.id.gameAppVersion).getVisibility());

    // A long press on the SDK version reveals the game version and the device ESN line.
    about.findViewById(R.id.ngpUserVer).performLongClick();
    assertEquals(View.VISIBLE, about.findViewById(R.id.gameAppVersion).getVisibility());
    // The ESN is formatted as an empty string in this environment.
    assertEquals(menu.getString(R.string.label_help_esn, ""), text(about, R.id.deviceEsn));
    assertEquals(View.VISIBLE, about.findViewById(R.id.deviceEsn).getVisibility());
    ImageView icon = menu.findViewById(R.id.closeButton);
    // The close button shows the app's launcher icon, compared by the resource id its drawable was
    // made from.
    assertEquals(app.getApplicationInfo().icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }
}
