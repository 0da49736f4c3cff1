// Stand-in for Google Play services' reCAPTCHA API (play-services-recaptcha, not served): the
// token a successful check gives. RecaptchaClient makes no check, so none is made.
package com.google.android.gms.recaptcha;

public abstract class RecaptchaResultData {
  public abstract String getTokenResult();
}
