// Stand-in for Google Play services' reCAPTCHA API (play-services-recaptcha, not served): see
// RecaptchaClient. A handle names the site key a client was set up for.
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
  private final String siteKey;

  RecaptchaHandle(String siteKey) {
    this.siteKey = siteKey;
  }

  public String getSiteKey() {
    return siteKey;
  }
}
