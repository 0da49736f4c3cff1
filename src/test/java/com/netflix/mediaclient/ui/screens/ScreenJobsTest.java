package com.netflix.mediaclient.ui.screens;

import com.netflix.mediaclient.service.AgentsForTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetflixStatus;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.webclient.model.leafs.GamerProfile;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.ui.auth.SdkAuthActivity;
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel;
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory;
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment;
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment;
import com.netflix.mediaclient.ui.errors.SdkErrorActivity;
import com.netflix.mediaclient.ui.identity.IdentityActivity;
import com.netflix.mediaclient.ui.identity.IdentityViewModel;
import com.netflix.mediaclient.ui.impl.SdkUiImpl;
import com.netflix.mediaclient.ui.profiles_gate.ProfileView;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity;
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateViewModel;
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment;
import com.netflix.nfgsdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screens as the UI controller opens them: SdkUiImpl starts the activity, which is then built
 * from that intent. No platform is created (the hidden class table stops it), so the screens'
 * repositories answer NGP_PLATFORM_NOT_CREATED.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private SdkUiImpl sdkUi() {
    return new SdkUiImpl(AgentsForTests.clientContext(app));
  }

  private Intent started(Class<?> activity) {
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(activity.getName(), intent.getComponent().getClassName());
    return intent;
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void errorScreenOpensForAStatusAndShowsTheLastErrorAgainWithoutOne() {
    NetflixStatus expired = new NetflixStatus(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED);
    sdkUi().onOfflineTokenExpired(expired);
    Intent intent = started(SdkErrorActivity.class);
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

    SdkErrorActivity screen = Robolectric.buildActivity(SdkErrorActivity.class, intent).setup().get();
    View root = screen.findViewById(R.id.container);
    assertEquals(screen.getString(R.string.sdk_error_title), text(root, R.id.titleTextView));
    assertTrue(text(root, R.id.messageTextView).endsWith(screen.getString(R.string.error_code, "-457")));

    // A launch without a status shows the last error code stored by the one before.
    SdkErrorActivity again = Robolectric.buildActivity(SdkErrorActivity.class,
        new Intent(app, SdkErrorActivity.class)).setup().get();
    assertTrue(text(again.findViewById(R.id.container), R.id.messageTextView)
        .endsWith(screen.getString(R.string.error_code, "-457")));
  }

  @Test
  public void signInScreenOpensTheGateForAReasonAndClosesWithoutAPlatform() {
    // A profile-gate reason skips the sign-in and opens the gate with the reason.
    sdkUi().showProfileGate(ProfileGateReason.currentProfilePinLocked);
    SdkAuthActivity gate = Robolectric.buildActivity(SdkAuthActivity.class, started(SdkAuthActivity.class)).create().get();
    Intent next = shadowOf(gate).getNextStartedActivity();
    assertEquals(ProfilesGateActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("currentProfilePinLocked", next.getStringExtra(ProfilesGateActivity.EXTRA_REASON));
    assertTrue(gate.isFinishing());

    // Without a platform the sign-in screen closes and shows no dialog.
    sdkUi().showLoginPasswordUi();
    SdkAuthActivity auth = Robolectric.buildActivity(SdkAuthActivity.class, started(SdkAuthActivity.class)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(auth.isFinishing());
    assertNull(ShadowDialog.getLatestDialog());
    assertTrue(auth.getSupportFragmentManager().getFragments().isEmpty());

    // The welcome's button moves the shared view model on to the login form.
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    host.setTheme(R.style.NetflixSdkTheme);
    WelcomeDialogFragment welcome = new WelcomeDialogFragment();
    welcome.show(host.getSupportFragmentManager(), WelcomeDialogFragment.Companion.getTAG());
    host.getSupportFragmentManager().executePendingTransactions();
    welcome.requireView().findViewById(R.id.button).performClick();
    SdkAuthViewModel viewModel = new ViewModelProvider(host, new SdkAuthViewModelFactory()).get(SdkAuthViewModel.class);
    assertEquals(new SdkAuthViewModel.Event.NavigateTo(SdkAuthViewModel.AuthFlow.LOGIN), viewModel.getNavigateTo().getValue());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void loginFormSendsThroughRecaptchaToTheUserAgentAndHearsItsAnswer() throws Exception {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    host.setTheme(R.style.NetflixSdkTheme);
    LoginDialogFragment login = new LoginDialogFragment();
    login.show(host.getSupportFragmentManager(), LoginDialogFragment.Companion.getTAG());
    host.getSupportFragmentManager().executePendingTransactions();
    SdkAuthViewModel viewModel = new ViewModelProvider(host, new SdkAuthViewModelFactory()).get(SdkAuthViewModel.class);
    EditText email = login.requireView().findViewById(R.id.login_email);

    // A phone number shows the picker, set to the app locale's country from the loaded list.
    NgpLoginConfigurationResponse.Countries local = new NgpLoginConfigurationResponse.Countries();
    local.code = viewModel.getCurrentAppLocale(host).getCountry();
    Field countries = SdkAuthViewModel.class.getDeclaredField("_countries");
    countries.setAccessible(true);
    ((MutableLiveData<Object>) countries.get(viewModel)).setValue(Arrays.asList(local));
    email.setText("+1 555");
    assertEquals(View.VISIBLE, login.getCountryFlagPicker().getVisibility());

    email.setText("ann@example.com");
    login.getPasswordField().setText("secret");
    login.requireView().findViewById(R.id.login_action_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // The form gave way to the progress view; with no platform the user agent's answer is
    // NGP_PLATFORM_NOT_CREATED, handed back as a login error.
    assertEquals(View.VISIBLE, login.requireView().findViewById(R.id.login_status_group).getVisibility());
    assertEquals(new SdkAuthViewModel.Event.ShowError(com.netflix.mediaclient.android.app.NetworkError.NGP_PLATFORM_NOT_CREATED,
        SdkAuthViewModel.AuthFlow.LOGIN), viewModel.getNavigateTo().getValue());
  }

  @Test
  public void handleScreenChecksLocallyByTheProfilesHandleConfiguration() throws Exception {
    IdentityActivity screen = Robolectric.buildActivity(IdentityActivity.class).setup().get();
    IdentityViewModel viewModel = new ViewModelProvider(screen).get(IdentityViewModel.class);
    // The user agent's answer, as the repository hands it on (no platform can give one here).
    UserProfile profile = new GamerProfile(new JSONObject("{\"guid\":\"G1\",\"name\":\"Ann\",\"fullHandle\":\"annie\","
        + "\"handleConfiguration\":{\"minHandleLength\":4,\"maxHandleLength\":6,\"handlePattern\":\"^[a-z]+$\"}}"));
    Method answer = IdentityViewModel.class.getDeclaredMethod("handleResponse", Status.class, List.class, UserProfile.class);
    answer.setAccessible(true);
    answer.invoke(viewModel, com.netflix.mediaclient.android.app.NetworkError.AuthFailureError, null, profile);
    shadowOf(Looper.getMainLooper()).idle();

    EditText field = screen.findViewById(R.id.handle_input_field);
    View submit = screen.findViewById(R.id.handle_creation_button);
    View root = screen.findViewById(R.id.container);
    assertEquals("annie", field.getText().toString());
    assertEquals(screen.getString(R.string.manage_handle_save_button), ((TextView) submit).getText().toString());

    field.setText("abc");
    assertEquals(screen.getString(R.string.handle_error_dialog_message_short, 4), text(root, R.id.handle_helper_text));
    assertFalse(submit.isEnabled());
    field.setText("abcdefg");
    assertEquals(screen.getString(R.string.handle_error_dialog_message_long, 6), text(root, R.id.handle_helper_text));
    field.setText("abc1");
    assertEquals(screen.getString(R.string.handle_error_invalid_character), text(root, R.id.handle_helper_text));
    // The current handle needs no server check.
    field.setText("annie");
    assertEquals(screen.getString(R.string.handle_available_text), text(root, R.id.handle_helper_text));
    assertTrue(submit.isEnabled());
    // A new valid handle waits for the server's check.
    field.setText("bobby");
    assertEquals(screen.getString(R.string.handle_checking_text), text(root, R.id.handle_helper_text));
    assertFalse(submit.isEnabled());
  }
  @Test
  public void profilesGateShowsTheAdultsTilesAndAsksTheLockedOneForItsPin() throws Exception {
    ProfilesGateActivity screen = Robolectric.buildActivity(ProfilesGateActivity.class).setup().get();
    ProfilesGateViewModel viewModel = new ViewModelProvider(screen).get(ProfilesGateViewModel.class);
    List<UserProfile> profiles = Arrays.asList(
        new GamerProfile(new JSONObject("{\"guid\":\"G1\",\"name\":\"Ann\",\"fullHandle\":\"ann\"}")),
        new GamerProfile(new JSONObject("{\"guid\":\"G2\",\"name\":\"Bob\",\"isPinLocked\":true}")),
        new GamerProfile(new JSONObject("{\"guid\":\"G3\",\"name\":\"Kid\",\"isKids\":true}")));
    Method answer = ProfilesGateViewModel.class.getDeclaredMethod("handleResponse", Status.class, List.class);
    answer.setAccessible(true);
    answer.invoke(viewModel, com.netflix.mediaclient.android.app.NetworkError.AuthFailureError, profiles);
    shadowOf(Looper.getMainLooper()).idle();

    // Kids profiles are left out; the lock shows on the PIN profile only.
    List<ProfileView> tiles = new ArrayList<>();
    ViewGroup layout = screen.findViewById(R.id.constraintLayoutRoot);
    for (int i = 0; i < layout.getChildCount(); i++) {
      if (layout.getChildAt(i) instanceof ProfileView) tiles.add((ProfileView) layout.getChildAt(i));
    }
    assertEquals(2, tiles.size());
    assertEquals("Ann", tiles.get(0).getProfileName().getText().toString());
    assertEquals(View.INVISIBLE, tiles.get(0).getPinLock().getVisibility());
    assertEquals(View.VISIBLE, tiles.get(1).getPinLock().getVisibility());

    // The locked tile asks for the PIN of that profile.
    tiles.get(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.getSupportFragmentManager().findFragmentByTag("ProfilePinDialogFragment_TAG")
        instanceof ProfilePinDialogFragment);
  }
}
