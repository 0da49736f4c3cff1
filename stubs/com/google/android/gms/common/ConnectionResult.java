// Stand-in for Google Play services' ConnectionResult (play-services-base, which the registry
// does not serve): the availability codes RecaptchaRequestHandler compares against.
package com.google.android.gms.common;

public final class ConnectionResult {
  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
  public static final int SIGN_IN_REQUIRED = 4;
  public static final int SERVICE_UPDATING = 18;

  private ConnectionResult() {
  }
}
