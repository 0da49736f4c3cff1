/*
 * Inflates the interstitial social card layout, whose root is a scroll view, and confirms that
 * five child views exist before handing back a binding. Only the root is kept. The three row
 * containers and two text views are looked up solely to check that the layout still has them, and
 * the binding offers no handle to any of them. The parent passed to inflate supplies layout
 * parameters, but the view is not attached to it.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class InterstitialSocialCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private InterstitialSocialCardBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public final NestedScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static InterstitialSocialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets the root take layout parameters suited to parent
    // while leaving the attach to the caller; a null parent also works, just without those
    // parameters.
    View root = inflater.inflate(R.layout.interstitial_social_card, parent, false);
    int id;
    missingId: {
      id = R.id.social_card_invite;
      LinearLayout socialCardInvite = ViewBindings.findChildViewById(root, id);
      if (socialCardInvite == null) {
        break missingId;
      }

      id = R.id.social_card_online;
      LinearLayout socialCardOnline = ViewBindings.findChildViewById(root, id);
      if (socialCardOnline == null) {
        break missingId;
      }

      id = R.id.social_card_play;
      LinearLayout socialCardPlay = ViewBindings.findChildViewById(root, id);
      if (socialCardPlay == null) {
        break missingId;
      }

      id = R.id.social_card_subtitle;
      NetflixTextView socialCardSubtitle = ViewBindings.findChildViewById(root, id);
      if (socialCardSubtitle == null) {
        break missingId;
      }

      id = R.id.social_card_title;
      NetflixTextView socialCardTitle = ViewBindings.findChildViewById(root, id);
      if (socialCardTitle == null) {
        break missingId;
      }

      // A layout root that is not a NestedScrollView throws ClassCastException here, after all
      // five checks have passed.
      return new InterstitialSocialCardBinding((NestedScrollView) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
