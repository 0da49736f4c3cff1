/*
 * Inflates the menu_fragment layout and exposes its views as typed final fields, with the
 * aboutDevice child wrapped in a nested DeviceInfoBinding. inflate walks the required IDs in a
 * fixed order, storing each one in id before the lookup. The first null lookup breaks out of the
 * labeled block, and the code after it throws a NullPointerException naming that resource. Only a
 * complete set of views reaches the private constructor, so every field on a returned binding is
 * non-null.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.menu.ProfileSelectorView;
import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.nfgsdk.R;

public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nested binding created by DeviceInfoBinding.bind from the aboutDevice child view.
   */
  @NonNull
  public final DeviceInfoBinding aboutDevice;

  @NonNull
  public final LinearLayout accountSettings;

  @NonNull
  public final NetflixImageView closeButton;

  @NonNull
  public final LinearLayout communityGuidelinesSettings;

  @NonNull
  public final LinearLayout helpSettings;

  @NonNull
  public final NetflixTextButton manageGameHandleButton;

  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final ProfileSelectorView profileSelector;

  @NonNull
  public final NetflixTextButton signOutSetting;

  /**
   * Private, so instances come only from inflate, which has already null-checked each argument.
   */
  private MenuFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull DeviceInfoBinding aboutDevice, @NonNull LinearLayout accountSettings,
      @NonNull NetflixImageView closeButton, @NonNull LinearLayout communityGuidelinesSettings,
      @NonNull LinearLayout helpSettings, @NonNull NetflixTextButton manageGameHandleButton,
      @NonNull ConstraintLayout menu, @NonNull ProfileSelectorView profileSelector,
      @NonNull NetflixTextButton signOutSetting) {
    this.rootView = rootView;
    this.aboutDevice = aboutDevice;
    this.accountSettings = accountSettings;
    this.closeButton = closeButton;
    this.communityGuidelinesSettings = communityGuidelinesSettings;
    this.helpSettings = helpSettings;
    this.manageGameHandleButton = manageGameHandleButton;
    this.menu = menu;
    this.profileSelector = profileSelector;
    this.signOutSetting = signOutSetting;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent is used only for layout parameters; the caller attaches the returned root.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    int id;
    missingId: {
      id = R.id.aboutDevice;
      // aboutDevice is fetched as a plain View and null-checked before being wrapped by
      // DeviceInfoBinding.bind.
      View aboutDevice = ViewBindings.findChildViewById(root, id);
      if (aboutDevice == null) {
        break missingId;
      }
      DeviceInfoBinding binding_aboutDevice = DeviceInfoBinding.bind(aboutDevice);

      // Reached only after DeviceInfoBinding.bind returned, so any exception thrown inside bind
      // propagates directly rather than as a missing-ID error.
      id = R.id.account_settings;
      LinearLayout accountSettings = ViewBindings.findChildViewById(root, id);
      if (accountSettings == null) {
        break missingId;
      }

      // Optional view, not required to be present.
      ViewBindings.findChildViewById(root, R.id.centerGuideline);

      id = R.id.closeButton;
      NetflixImageView closeButton = ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.community_guidelines_settings;
      LinearLayout communityGuidelinesSettings = ViewBindings.findChildViewById(root, id);
      if (communityGuidelinesSettings == null) {
        break missingId;
      }

      id = R.id.help_settings;
      LinearLayout helpSettings = ViewBindings.findChildViewById(root, id);
      if (helpSettings == null) {
        break missingId;
      }

      id = R.id.manage_game_handle_button;
      NetflixTextButton manageGameHandleButton = ViewBindings.findChildViewById(root, id);
      if (manageGameHandleButton == null) {
        break missingId;
      }

      id = R.id.menu;
      ConstraintLayout menu = ViewBindings.findChildViewById(root, id);
      if (menu == null) {
        break missingId;
      }

      // netflixImageView is required even though no field keeps it: if it is absent, inflation
      // fails here with its name, after the seven earlier checks passed.
      id = R.id.netflixImageView;
      NetflixImageView netflixImageView = ViewBindings.findChildViewById(root, id);
      if (netflixImageView == null) {
        break missingId;
      }

      id = R.id.profile_selector;
      ProfileSelectorView profileSelector = ViewBindings.findChildViewById(root, id);
      if (profileSelector == null) {
        break missingId;
      }

      // Last required lookup; if signOutSetting is missing, id equals R.id.signOutSetting at the
      // throw.
      id = R.id.signOutSetting;
      NetflixTextButton signOutSetting = ViewBindings.findChildViewById(root, id);
      if (signOutSetting == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a NestedScrollView.
      return new MenuFragmentBinding((NestedScrollView) root, binding_aboutDevice,
          accountSettings, closeButton, communityGuidelinesSettings, helpSettings,
          manageGameHandleButton, menu, profileSelector, signOutSetting);
    }
    // getResourceName turns the numeric ID into a full package:type/entry name for the message,
    // for example one ending in id/menu when the menu view is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
