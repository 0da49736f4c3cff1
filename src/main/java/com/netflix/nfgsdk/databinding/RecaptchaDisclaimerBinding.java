/*
 * Inflates the recaptcha disclaimer's two text views into a parent the caller supplies and binds
 * them. Because the inflated views become children of parent, the binding's root is parent itself
 * rather than a new view, and the lookups search parent's subtree.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class RecaptchaDisclaimerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetflixTextView recaptchaInfo;

  @NonNull
  public final NetflixTextView recaptchaNotbot;

  private RecaptchaDisclaimerBinding(@NonNull View rootView,
      @NonNull NetflixTextView recaptchaInfo, @NonNull NetflixTextView recaptchaNotbot) {
    this.rootView = rootView;
    this.recaptchaInfo = recaptchaInfo;
    this.recaptchaNotbot = recaptchaNotbot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  // The layout is a merge layout, so it is inflated straight into the parent.
  @NonNull
  public static RecaptchaDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This two-argument form attaches the views to parent and returns parent, so the return value
    // is not needed and the lookups go through parent.
    inflater.inflate(R.layout.recaptcha_disclaimer, parent);
    int id;
    missingId: {
      id = R.id.recaptcha_info;
      // The lookup returns the first match in parent's children, so an earlier child of parent
      // that carries the same ID would be returned instead of the disclaimer's view.
      NetflixTextView recaptchaInfo = ViewBindings.findChildViewById(parent, id);
      if (recaptchaInfo == null) {
        break missingId;
      }

      id = R.id.recaptcha_notbot;
      NetflixTextView recaptchaNotbot = ViewBindings.findChildViewById(parent, id);
      if (recaptchaNotbot == null) {
        break missingId;
      }

      // getRoot() therefore returns the caller's container, which may hold other children besides
      // these two.
      return new RecaptchaDisclaimerBinding(parent, recaptchaInfo, recaptchaNotbot);
    }
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
