// Stand-in for Google Play services' reCAPTCHA API (play-services-recaptcha, not served): the
// handle of a client that was set up. RecaptchaClient sets none up, so none is made.
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
}
