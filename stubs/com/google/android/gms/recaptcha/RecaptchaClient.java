// Stand-in for Google Play services' reCAPTCHA client (play-services-recaptcha, which the
// registry does not serve). The check runs inside Play services, which is not part of this
// build, so no check is ever made: setting up a client fails, and so does a check on a handle.
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;

public final class RecaptchaClient {
  private static final String NOT_AVAILABLE =
      "reCAPTCHA runs in Google Play services, which this build does not have";

  RecaptchaClient() {
  }

  public Task<RecaptchaHandle> init(String siteKey) {
    return Task.forException(new IllegalStateException(NOT_AVAILABLE));
  }

  public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
    return Task.forException(new IllegalStateException(NOT_AVAILABLE));
  }

  public Task<Boolean> close(RecaptchaHandle handle) {
    return Task.forResult(true);
  }
}
