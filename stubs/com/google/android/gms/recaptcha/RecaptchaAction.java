// Stand-in for Google Play services' reCAPTCHA API (play-services-recaptcha, not served): the
// action a check is made for ("login").
package com.google.android.gms.recaptcha;

public final class RecaptchaAction {
  public RecaptchaAction(String action) {
  }
}
