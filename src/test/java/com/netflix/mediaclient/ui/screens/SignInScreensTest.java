package com.netflix.mediaclient.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.netflix.mediaclient.d.LocaleManager;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel;
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory;
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment;
import com.netflix.mediaclient.ui.auth.login.phone.CountryAdapter;
import com.netflix.mediaclient.ui.auth.login.phone.CountryFlagPicker;
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment;
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode;
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCodeListWrapper;
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment;
import com.netflix.nfgsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The welcome, the sign-in form and its country picker, shown as the sign-in screen shows them, and
 * the country list's rows. No platform is created (the hidden class table stops it), so the login
 * configuration's country list stays empty and the user agent answers NGP_PLATFORM_NOT_CREATED.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
  private static AppCompatActivity host() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setTheme(R.style.NetflixSdkTheme);
    return activity;
  }

  private static <T extends DialogFragment> T show(AppCompatActivity activity, T dialog, String tag) {
    dialog.show(activity.getSupportFragmentManager(), tag);
    activity.getSupportFragmentManager().executePendingTransactions();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  @Test
  public void loginFormChecksItsFieldsInline() {
    LoginDialogFragment login = show(host(), new LoginDialogFragment(), LoginDialogFragment.Companion.getTAG());
    View form = login.requireView();
    EditText email = form.findViewById(R.id.login_email);
    EditText password = login.getPasswordField();

    // An empty email gets its message when the form is sent, next to a too-short password.
    password.setText("abc");
    form.findViewById(R.id.login_action_btn).performClick();
    assertEquals(login.getString(R.string.invalid_email), login.getEmailErrorText().getText().toString());
    assertEquals(View.VISIBLE, login.getPasswordErrorText().getVisibility());
    // Typing clears the email error; a password of four characters clears its error.
    email.setText("a");
    password.setText("abcd");
    assertEquals(View.GONE, login.getEmailErrorText().getVisibility());
    assertEquals(View.GONE, login.getPasswordErrorText().getVisibility());

    // The password is hidden until shown, and the toggle's label follows.
    TextView toggle = login.getPasswordToggleText();
    assertEquals(View.VISIBLE, toggle.getVisibility());
    assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    toggle.performClick();
    assertNull(password.getTransformationMethod());
    assertEquals(login.getString(R.string.login_password_hide_label), toggle.getText().toString());
    toggle.performClick();
    assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    assertEquals(login.getString(R.string.login_password_show_label), toggle.getText().toString());
  }

  @Test
  public void welcomeLeadsToTheLoginFormWhichSendsThroughRecaptchaToTheUserAgent() {
    AppCompatActivity activity = host();
    // The welcome's button moves the shared view model on to the login form.
    WelcomeDialogFragment welcome = show(activity, new WelcomeDialogFragment(), WelcomeDialogFragment.Companion.getTAG());
    welcome.requireView().findViewById(R.id.button).performClick();
    SdkAuthViewModel viewModel = new ViewModelProvider(activity, new SdkAuthViewModelFactory()).get(SdkAuthViewModel.class);
    assertEquals(new SdkAuthViewModel.Event.NavigateTo(SdkAuthViewModel.AuthFlow.LOGIN), viewModel.getNavigateTo().getValue());

    LoginDialogFragment login = show(activity, new LoginDialogFragment(), LoginDialogFragment.Companion.getTAG());
    ((EditText) login.requireView().findViewById(R.id.login_email)).setText("ann@example.com");
    login.getPasswordField().setText("secret");
    login.requireView().findViewById(R.id.login_action_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // The form gave way to the progress view; the user agent's answer is NGP_PLATFORM_NOT_CREATED,
    // handed back as a login error.
    assertEquals(View.VISIBLE, login.requireView().findViewById(R.id.login_status_group).getVisibility());
    assertEquals(new SdkAuthViewModel.Event.ShowError(com.netflix.mediaclient.android.app.NetworkError.NGP_PLATFORM_NOT_CREATED,
        SdkAuthViewModel.AuthFlow.LOGIN), viewModel.getNavigateTo().getValue());
  }

  @Test
  public void phoneInputShowsTheCountryFlagWhoseSelectorOpensAndCloses() {
    AppCompatActivity activity = host();
    // No profile's language is kept: the app's is the device's (en-US).
    LocaleManager.getInstance(activity).clearAppLanguage();
    LoginDialogFragment login = show(activity, new LoginDialogFragment(), LoginDialogFragment.Companion.getTAG());
    EditText email = login.requireView().findViewById(R.id.login_email);
    CountryFlagPicker picker = login.getCountryFlagPicker();

    // Phone-like input shows the picker with the app locale's flag; anything else hides it.
    email.setText("+1 555");
    assertEquals(View.VISIBLE, picker.getVisibility());
    ImageView flag = picker.findViewById(R.id.flagImage);
    AgentsForTests.waitFor(() -> flag.getDrawable() != null);
    email.setText("+1 555a");
    assertEquals(View.GONE, picker.getVisibility());

    // The picker opens the country list; its toolbar's close control shuts it.
    picker.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    CountrySelectorTakeoverDialogFragment selector = (CountrySelectorTakeoverDialogFragment)
        activity.getSupportFragmentManager().findFragmentByTag("CountrySelectorTakeoverDialogFragment");
    assertTrue(selector.requireView().findViewById(R.id.recyclerView).getHeight() > 0);
    ArrayList<View> close = new ArrayList<>();
    selector.requireView().findViewsWithText(close, activity.getString(R.string.accessibility_close),
        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    close.get(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("CountrySelectorTakeoverDialogFragment"));
  }

  @Test
  public void countryListPutsTheCurrentCountryFirstAndSkipsEmptyRows() {
    AppCompatActivity activity = host();
    List<PhoneCode> picked = new ArrayList<>();
    PhoneCode us = new PhoneCode("US", "+1", "United States");
    PhoneCode fr = new PhoneCode("FR", "+33", "France");
    PhoneCode de = new PhoneCode("DE", "+49", "Germany");
    CountryAdapter adapter = new CountryAdapter(picked::add, Arrays.asList(
        new PhoneCodeListWrapper(us, false), new PhoneCodeListWrapper(null, false),
        new PhoneCodeListWrapper(de, true), new PhoneCodeListWrapper(fr, false)));

    FrameLayout parent = new FrameLayout(activity);
    List<CountryAdapter.ViewHolder> rows = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      CountryAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
      adapter.onBindViewHolder(row, i);
      rows.add(row);
    }
    // Current location first, then by name, the nameless row among them unbound.
    assertEquals("Germany (+49)", rows.get(0).getTextView().getText().toString());
    assertEquals(View.VISIBLE, rows.get(0).getCurrentLocationLabel().getVisibility());
    assertEquals("France (+33)", rows.get(2).getTextView().getText().toString());
    assertEquals(View.GONE, rows.get(2).getCurrentLocationLabel().getVisibility());
    assertEquals("United States (+1)", rows.get(3).getTextView().getText().toString());
    assertEquals("", rows.get(1).getTextView().getText().toString());

    rows.get(3).itemView.performClick();
    assertEquals(Arrays.asList(us), picked);
  }
}
