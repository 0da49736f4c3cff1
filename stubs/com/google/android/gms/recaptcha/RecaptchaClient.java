// Stand-in for Google Play services' reCAPTCHA client (play-services-recaptcha, which the
// registry does not serve). It makes no check: setting up a client fails, and so does a check on
// a handle; closing a handle succeeds. Results are play-services-tasks Tasks, already complete.
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RecaptchaClient {
  private static final String NOT_AVAILABLE = "this reCAPTCHA client makes no check";

  RecaptchaClient() {
  }

  public Task<RecaptchaHandle> init(String siteKey) {
    return Tasks.forException(new IllegalStateException(NOT_AVAILABLE));
  }

  public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
    return Tasks.forException(new IllegalStateException(NOT_AVAILABLE));
  }

  public Task<Boolean> close(RecaptchaHandle handle) {
    return Tasks.forResult(true);
  }
}
