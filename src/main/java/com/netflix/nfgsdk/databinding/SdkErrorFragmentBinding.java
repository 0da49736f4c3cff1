/*
 * Inflates the SDK error screen layout and binds its title, its message and two action buttons.
 * inflate checks five IDs, including a center guideline that is looked up but not stored, so the
 * layout must keep that guideline or inflation throws. The first absent ID stops the chain and is
 * reported by name in a NullPointerException.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.nfgsdk.R;

public final class SdkErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final NetflixTextButton primaryActionButton;

  @NonNull
  public final NetflixTextButton secondaryActionButton;

  @NonNull
  public final TextView titleTextView;

  private SdkErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull NetflixTextButton primaryActionButton,
      @NonNull NetflixTextButton secondaryActionButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static SdkErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A non-null parent only supplies layout parameters for the root; attachToRoot false leaves
    // adding getRoot() to a container to the caller.
    View root = inflater.inflate(R.layout.sdk_error_fragment, parent, false);
    int id;
    missingId: {
      // The guideline check runs first, so if both it and the title are absent, the error names
      // centerGuideline, not titleTextView.
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(root, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(root, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.primaryActionButton;
      // The lookup's result is cast on assignment, so a layout that declares this ID as another
      // view type fails here with ClassCastException rather than with the missing-view error.
      NetflixTextButton primaryActionButton = ViewBindings.findChildViewById(root, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      NetflixTextButton secondaryActionButton = ViewBindings.findChildViewById(root, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(root, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the guideline, though checked,
      // is not passed to the constructor.
      return new SdkErrorFragmentBinding((ConstraintLayout) root, messageTextView,
          primaryActionButton, secondaryActionButton, titleTextView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
