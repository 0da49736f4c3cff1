package com.netflix.mediaclient.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.netflix.mediaclient.android.app.NetworkError;
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment;
import com.netflix.mediaclient.ui.auth.login.phone.CountryAdapter;
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode;
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCodeListWrapper;
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment;
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel;
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory;
import com.netflix.nfgsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sign-in form, the country list and the PIN dialog, built as their screens build them. No
 * platform is created (the hidden class table stops it), so requests that reach the user agent
 * answer NGP_PLATFORM_NOT_CREATED.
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

    // Phone-like input shows the country picker; anything else hides it.
    email.setText("+1 555");
    assertEquals(View.VISIBLE, login.getCountryFlagPicker().getVisibility());
    email.setText("+1 555a");
    assertEquals(View.GONE, login.getCountryFlagPicker().getVisibility());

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
  public void countryListPutsTheCurrentCountryFirstAndSkipsEmptyRows() {
    AppCompatActivity activity = host();
    List<PhoneCode> picked = new ArrayList<>();
    PhoneCode us = new PhoneCode("US", "+1", "United States");
    PhoneCode fr = new PhoneCode("FR", "+33", "France");
    PhoneCode de = new PhoneCode("DE", "+49", "Germany");
    CountryAdapter adapter = new CountryAdapter(picked::add, Arrays.asList(
        new PhoneCodeListWrapper(us, false), new PhoneCodeListWrapper(null, false),
        new PhoneCodeListWrapper(de, true), new PhoneCodeListWrapper(fr, false)));
    assertEquals(4, adapter.getItemCount());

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
    assertEquals("+1", new PhoneCode("US", "1", "United States").getFormattedCountryCode());
  }

  @Test
  public void pinDialogSendsTheFourthDigit() {
    AppCompatActivity activity = host();
    ProfilePinViewModel viewModel =
        new ViewModelProvider(activity, new ProfilePinViewModelFactory()).get(ProfilePinViewModel.class);
    List<ProfilePinViewModel.Event> events = new ArrayList<>();
    viewModel.getNavigateTo().observe(activity, events::add);
    ProfilePinDialogFragment dialog =
        show(activity, ProfilePinDialogFragment.Companion.newInstance("G2"), ProfilePinDialogFragment.TAG);
    EditText pin = dialog.requireView().findViewById(R.id.pin_input);

    pin.setText("123");
    assertTrue(pin.isEnabled());
    assertTrue(events.isEmpty());

    // The fourth digit locks the field and selects the profile: loading, then the answer.
    pin.setText("1234");
    assertFalse(pin.isEnabled());
    assertEquals(2, events.size());
    assertSame(ProfilePinViewModel.Event.Loading.INSTANCE, events.get(0));
    assertSame(NetworkError.NGP_PLATFORM_NOT_CREATED,
        ((ProfilePinViewModel.Event.ShowError) events.get(1)).getStatus());
  }
}
