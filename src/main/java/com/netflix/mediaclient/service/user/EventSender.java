package com.netflix.mediaclient.service.user;

import android.os.Handler;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.d.SessionRequester;
import com.netflix.mediaclient.service.msl.MslRegistry;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.init;

/**
 * Event sender for profile related APIs.
 * <br>
 */
final class EventSender extends AbstractEventSender implements ProfileSelector {
  private final SessionRequester sessionRequester;

  EventSender(Handler handler, UserAgentImpl eventCallback,
      MslRegistry mslRegistry, SessionRequester sessionRequester) {
    super(handler, eventCallback, mslRegistry);
    this.sessionRequester = sessionRequester;
  }

  /* (non-Javadoc)
   * @see com.netflix.mediaclient.service.user.ProfileSelector#selectProfile(java.lang.String, java.lang.String, com.netflix.mediaclient.service.user.UserAgentCallback)
   */
  @Override
  public final void selectProfile(String profileGuid, String pin,
          UserAgentCallback callback) {
    // findProfile returns null for a null or empty GUID, or when no profiles are loaded, so this
    // check also covers those inputs.
    UserProfile profile = userLogger.findProfile(profileGuid);

    // Each failed check reports its own status through finish and returns before any PIN check or
    // session request.
    if (profile == null) {
      finish(com.netflix.mediaclient.android.app.NetworkError.getSession, callback);
      return;
    }
    if (profileGuid == null) {
      finish(com.netflix.mediaclient.android.app.NetworkError.getSession, callback);
      return;
    } else if (profile.getGamerProfileId() == null || profile.getLoggingId() == null) {
      finish(com.netflix.mediaclient.android.app.NetworkError.reportOnStartSession, callback);
      return;
    } else if (!GuidUtils.isValid(profileGuid)) {
      finish(com.netflix.mediaclient.android.app.NetworkError.startSession, callback);
      return;
    } else if (init.NetworkError(userLogger.getSessionTracker().getCurrentGuid())) {
      finish(com.netflix.mediaclient.android.app.NetworkError.getSession, callback);
      return;
    }

    // profiles without a PIN lock need no PIN check
    boolean pinOK = true;
    if (profile.isProfilePinLocked()) {
      final String storedPin = userLogger.getProfilePin(profile);
      // A locked profile with no stored PIN never passes, and the PIN must match exactly.
      pinOK = storedPin != null && storedPin.equals(pin);
    }

    if (pinOK) {
      // The session is requested only after the PIN passes, and before the current profile is
      // switched.
      sessionRequester.request();

      // update current profile and report the result
      userLogger.updateCurrentProfile(profileGuid, profile);
      finish(com.netflix.mediaclient.android.app.NetworkError.AuthFailureError, callback);
    } else {
      finish(com.netflix.mediaclient.android.app.NetworkError.addContext, callback);
    }
  }

  /**
   * The callback and the status listeners get the same status. The callback gets the current profile at
   * call time, which after a successful switch is the newly selected one.
   */
  private void finish(Status status, UserAgentCallback callback) {
    removeIfExclusiveContext.NetworkError(handler, status, null,
        userLogger.getCurrentProfile(), callback);
    removeContext.valueOf(handler, userAgent.VolleyError(), status);
  }
}
