// Stand-in for Google Play Core's SplitCompat (com.google.android.play:core, which the registry
// does not serve). NetflixActivity installs it into its context so that code and resources of
// split APKs delivered on demand are reachable.
package com.google.android.play.core.splitcompat;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SplitCompat {
  private SplitCompat() {
  }

  /**
   * Makes the app's split APKs reachable from context. An app installed without splits has
   * nothing to add, and that is success; splits this stand-in cannot load are a failure.
   */
  public static boolean install(Context context) {
    ApplicationInfo info = context.getApplicationInfo();
    return info == null || info.splitSourceDirs == null || info.splitSourceDirs.length == 0;
  }
}
