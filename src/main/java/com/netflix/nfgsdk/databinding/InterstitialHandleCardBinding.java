/*
 * Inflates the interstitial_handle_card layout and binds it, keeping the NestedScrollView root and
 * a nested ProfileViewBinding for the avatar. inflate checks the title and avatar views in order.
 * It exits the labeled block at the first one missing and throws a NullPointerException with that
 * ID's resource name. The title is required but not kept as a field, and the subtitle lookup's
 * result is discarded.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class InterstitialHandleCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProfileViewBinding profileAvatar;

  private InterstitialHandleCardBinding(@NonNull NestedScrollView rootView,
      @NonNull ProfileViewBinding profileAvatar) {
    this.rootView = rootView;
    this.profileAvatar = profileAvatar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialHandleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.interstitial_handle_card, parent, false);
    int id;
    missingId: {
      // Optional view, not required to be present.
      ViewBindings.findChildViewById(root, R.id.handle_card_subtitle);

      // Checked only so inflation fails when the title is absent; the found view itself is
      // dropped.
      id = R.id.handle_card_title;
      NetflixTextView handleCardTitle = ViewBindings.findChildViewById(root, id);
      if (handleCardTitle == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      // The avatar is looked up as a plain View. It is null-checked before being wrapped by
      // ProfileViewBinding.bind.
      View profileAvatar = ViewBindings.findChildViewById(root, id);
      if (profileAvatar == null) {
        break missingId;
      }
      ProfileViewBinding binding_profileAvatar = ProfileViewBinding.bind(profileAvatar);

      return new InterstitialHandleCardBinding((NestedScrollView) root, binding_profileAvatar);
    }
    // Reached only through a break, so id names the view that was not found, for example
    // profile_avatar when the title existed but the avatar did not.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
