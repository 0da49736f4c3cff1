/*
 * Inflates the interstitial_leaderboard_card layout and wraps its NestedScrollView root in a
 * binding with no other fields. Unlike the other bindings here, inflate has no required views: it
 * looks up each listed child, ignores every result, and cannot fail for a missing child.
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

import com.netflix.nfgsdk.R;

public final class InterstitialLeaderboardCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private InterstitialLeaderboardCardBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialLeaderboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, the view is returned detached, and the caller must add it to a
    // parent itself.
    View root = inflater.inflate(R.layout.interstitial_leaderboard_card, parent, false);
    // These views are optional, so a missing one is not an error.
    ViewBindings.findChildViewById(root, R.id.handle_card_title);
    ViewBindings.findChildViewById(root, R.id.leaderboard_card_sassycat);
    ViewBindings.findChildViewById(root, R.id.leaderboard_card_souless);
    ViewBindings.findChildViewById(root, R.id.leaderboard_card_sriracha);
    ViewBindings.findChildViewById(root, R.id.leaderboard_card_subtitle);
    ViewBindings.findChildViewById(root, R.id.leaderboard_card_title);
    ViewBindings.findChildViewById(root, R.id.social_card_invite);
    ViewBindings.findChildViewById(root, R.id.social_card_online);
    ViewBindings.findChildViewById(root, R.id.social_card_play);

    // The cast only holds if the layout's root element is a NestedScrollView.
    return new InterstitialLeaderboardCardBinding((NestedScrollView) root);
  }
}
