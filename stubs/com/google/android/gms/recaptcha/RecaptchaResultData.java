// Stand-in for Google Play services' reCAPTCHA API (play-services-recaptcha, not served): the
// token a successful check gives. The stand-in never makes one (see RecaptchaClient).
package com.google.android.gms.recaptcha;

public final class RecaptchaResultData {
  private final String tokenResult;

  private RecaptchaResultData(String tokenResult) {
    this.tokenResult = tokenResult;
  }

  public String getTokenResult() {
    return tokenResult;
  }
}
