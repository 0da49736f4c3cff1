// Stand-in for Google Play services' reCAPTCHA API (play-services-recaptcha, which the registry
// does not serve): the entry point that gives the client.
package com.google.android.gms.recaptcha;

import android.app.Activity;

public final class Recaptcha {
  private Recaptcha() {
  }

  public static RecaptchaClient getClient(Activity activity) {
    return new RecaptchaClient();
  }
}
