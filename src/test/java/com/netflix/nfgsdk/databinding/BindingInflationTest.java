package com.netflix.nfgsdk.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.netflix.nfgsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Every binding class finds all its required views in its layout, and every layout inflates with
 * the resources it names, in the SDK's theme.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflationTest {
  @Test
  public void everyBindingInflatesItsLayout() {
    ContextThemeWrapper context =
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NetflixSdkTheme);
    LayoutInflater inflater = LayoutInflater.from(context);

    Map<String, Callable<ViewBinding>> bindings = new LinkedHashMap<>();
    bindings.put("CurrentLocation", () -> CurrentLocationBinding.bind(
        inflater.inflate(R.layout.list_item_country_selector_takeover, null)));
    bindings.put("DeviceInfo", () -> DeviceInfoBinding.bind(inflater.inflate(R.layout.device_info, null)));
    bindings.put("DialogCountrySelectorTakeover", () -> DialogCountrySelectorTakeoverBinding.inflate(inflater, null));
    bindings.put("GamesMenuLayout", () -> GamesMenuLayoutBinding.inflate(inflater));
    bindings.put("IdentityFragment", () -> IdentityFragmentBinding.inflate(inflater, null));
    bindings.put("InterstitialHandleCard", () -> InterstitialHandleCardBinding.inflate(inflater, null));
    bindings.put("InterstitialLeaderboardCard", () -> InterstitialLeaderboardCardBinding.inflate(inflater, null));
    bindings.put("InterstitialSocialCard", () -> InterstitialSocialCardBinding.inflate(inflater, null));
    bindings.put("InterstitialViewpagerLayout", () -> InterstitialViewpagerLayoutBinding.inflate(inflater, null));
    bindings.put("LoginForm", () -> LoginFormBinding.bind(inflater.inflate(R.layout.login_form, null)));
    bindings.put("LoginLayout", () -> LoginLayoutBinding.inflate(inflater, null));
    bindings.put("MenuFragment", () -> MenuFragmentBinding.inflate(inflater, null));
    bindings.put("PinDialog", () -> PinDialogBinding.inflate(inflater, null));
    bindings.put("ProfileItemAvatar", () -> ProfileItemAvatarBinding.inflate(inflater, null));
    bindings.put("ProfileItemHandleName", () -> ProfileItemHandleNameBinding.inflate(inflater, null));
    bindings.put("ProfileView", () -> ProfileViewBinding.inflate(inflater));
    bindings.put("ProfilesGateLayout", () -> ProfilesGateLayoutBinding.inflate(inflater, null));
    bindings.put("RecaptchaDisclaimer", () -> RecaptchaDisclaimerBinding.inflate(inflater, new LinearLayout(context)));
    bindings.put("SdkErrorFragment", () -> SdkErrorFragmentBinding.inflate(inflater, null));
    bindings.put("WelcomeGamesLayout", () -> WelcomeGamesLayoutBinding.inflate(inflater, null));
    bindings.put("WidgetCountryFlagPicker", () -> WidgetCountryFlagPickerBinding.inflate(inflater, new LinearLayout(context)));

    List<String> failures = new ArrayList<>();
    for (Map.Entry<String, Callable<ViewBinding>> entry : bindings.entrySet()) {
      try {
        View root = entry.getValue().call().getRoot();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
      } catch (Exception | Error e) {
        failures.add(entry.getKey() + ": " + e);
      }
    }
    assertEquals(21, bindings.size());
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }

  /** Views a binding only looks up, but that the screens use: the loading spinners. */
  @Test
  public void optionalViewsTheScreensUseArePresent() {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NetflixSdkTheme));

    assertNotNull(IdentityFragmentBinding.inflate(inflater, null).loadingView);
    assertNotNull(LoginLayoutBinding.inflate(inflater, null).getRoot().findViewById(R.id.loading_view));
    assertNotNull(MenuFragmentBinding.inflate(inflater, null).getRoot().findViewById(R.id.loading_view));
    assertNotNull(ProfilesGateLayoutBinding.inflate(inflater, null).getRoot().findViewById(R.id.loading_view));
  }
}
