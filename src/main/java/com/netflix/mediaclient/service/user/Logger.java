/*
 * Keeps the signed-in account, its profile list and the current profile in memory, and writes
 * every change to the list back through UserStorage. After construction, load() reads the stored
 * profile and user JSON. It then restores the current profile, but only when the msl registry
 * still holds credentials for the stored profile GUID. The SessionTracker holds the current
 * profile GUID. addOrUpdateProfile, updateCurrentProfile and onProfilesUpdated keep it in step
 * with currentProfile, and onLogout clears both. setCurrentProfile can only find a profile once
 * the list is loaded; while profiles is null it leaves no current profile.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;

import com.netflix.cl.model.event.session.ProfileGuid;
import com.netflix.mediaclient.d.LocaleManager;
import com.netflix.mediaclient.service.msl.MslRegistry;
import com.netflix.mediaclient.service.webclient.model.leafs.JSONException;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.util.PreferenceEditor;
import com.netflix.mediaclient.util.init;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.ArrayList;
import java.util.List;

/**
 * In memory logger of user and profile data updates.
 * <br>
 */
public final class Logger {
  private final Context appContext;
  private final PlatformClientContext clientContext;
  private final com.netflix.mediaclient.service.ServiceLocator serviceLocator;

  /**
   * Holds a PIN per profile GUID. saveProfileData writes it and getProfilePin reads it.
   */
  private final ProfileStorage profileStorage;
  /**
   * Source of the current profile GUID. onProfilesUpdated matches the refreshed list against this
   * GUID, not against currentProfile.
   */
  private final SessionTracker sessionTracker;


  /** Profile GUID stored by a previous session. */
  private final String storedProfileGuid;
  /** Set once a logging session was started for a profile. */
  private boolean loggingSessionStarted;

  /** List of user profiles. */
  private List<UserProfile> profiles;
  /** Current user profile. */
  private UserProfile currentProfile;
  /** User account. */
  private User user;

  Logger(final PlatformClientContext clientContext, Handler handler,
      com.netflix.mediaclient.service.ServiceLocator serviceLocator) {

    this.clientContext = clientContext;
    this.appContext = clientContext.getContext();
    this.sessionTracker = new SessionTracker(appContext, serviceLocator);
    this.serviceLocator = serviceLocator;
    // Read once here, so load() uses the GUID found at construction even if the preference changes
    // later.
    this.storedProfileGuid = ExtLogger.NetworkError(appContext,
            "useragent_current_profile_id", null);

    this.profileStorage = new ProfileStorage(appContext);
  }

  /** Loads stored user and profile data. */
  final void load() {
    final String profilesJson = ExtLogger.NetworkError(appContext,
      "useragent_userprofiles_data", null);
    // With no stored string, profiles keeps its earlier value, which is null on a new object.
    if (profilesJson != null) {
      profiles = UserStorage.parseProfiles(profilesJson);
    }
    final String userJson = ExtLogger.NetworkError(appContext,
      "useragent_user_data", null);
    if (userJson != null) {
      user = init.NetworkError(userJson) ? null : new JSONException(userJson);
    }
    final String savedProfileGuid = storedProfileGuid;
    // setCurrentProfile looks the GUID up in profiles, so the parse above must come first;
    // otherwise no current profile would be found.
    if (((MslRegistry) serviceLocator.getService("msl"))
            .hasCredentials(savedProfileGuid)) {
      sessionTracker.setCurrentGuid(savedProfileGuid);
      setCurrentProfile(savedProfileGuid, ProfileOperation.restoreProfile);
    }
  }

  // package visible
  final void addOrUpdateProfile(UserProfile updatedProfile) {
    // Loads the list lazily and falls back to an empty list, so the add below always has a list to
    // work on.
    if (profiles == null) {
      final String json = ExtLogger.NetworkError(appContext,
          "useragent_userprofiles_data", null);
      if (init.JSONException(json)) {
        profiles = UserStorage.parseProfiles(json);
      }
      if (profiles == null) {
        profiles = new ArrayList<UserProfile>();
      }
    }
    boolean updated = false;
    int position = 0;
    // Linear search by GUID; position ends at the index of the first match. Example: for [A, B, C]
    // and an updated B, position is 1 and B is replaced in place. For an unknown D, nothing
    // matches and D is appended as the fourth entry.
    for (UserProfile profile : profiles) {
      if (init.AuthFailureError(profile.getProfileGuid(), updatedProfile.getProfileGuid())) {
        updated = true;
        break;
      }
      ++position;
    }
    if (updated) {
      profiles.set(position, updatedProfile);
    } else {
      profiles.add(updatedProfile);
    }
    // The whole list is stored again after each single change.
    UserStorage.saveProfiles(appContext, profiles);
  }

  /**
   * Matches by equals, so a null GUID never matches, and an unknown GUID leaves no current
   * profile. Every state except login marks the logging session as started and calls
   * AuthFailureError.valueOf. A found profile also sets the app language.
   */
  public final void setCurrentProfile(String profileGuid, ProfileOperation state) {
    if (profiles == null) {
      currentProfile = null;
      return;
    }
    currentProfile = null;
    for (UserProfile profile : profiles) {
      if (profile.getProfileGuid() != null && profile.getProfileGuid().equals(profileGuid)) {
        currentProfile = profile;
        break;
      }
    }
    if (currentProfile != null) {
      if (state != ProfileOperation.login) {
        loggingSessionStarted = true;
        AuthFailureError.valueOf(new ProfileGuid(profileGuid));
      }
      final LocaleManager lm = LocaleManager.getInstance(appContext);
      lm.setAppLanguage(currentProfile.getPrimaryLanguage());
      if (state == ProfileOperation.restoreProfile) {
        currentProfile.isProfilePinLocked();
      }
    }
  }

  // package visible
  final void setUser(User newUser) {
    // A null user is ignored and the previous user is kept.
    if (newUser == null) {
      return;
    }
    user = newUser;
    // Stored under the key that load() reads back.
    ExtLogger.valueOf(appContext,
        "useragent_user_data", user.toString());
  }

  // package visible
  final void setProfiles(List<UserProfile> newProfiles) {
    // Replaces the list without touching currentProfile, unlike onProfilesUpdated.
    if (newProfiles == null) {
      return;
    }
    profiles = newProfiles;
    sessionTracker.getCurrentGuid();
    UserStorage.saveProfiles(appContext, profiles);
  }

  public final void onProfilesUpdated(List<UserProfile> newProfiles, boolean forceUpdate) {
    if (newProfiles == null) {
      return;
    }
    profiles = newProfiles;
    sessionTracker.getCurrentGuid();
    boolean currentProfileGone = true;
    for (UserProfile profile : newProfiles) {
      if (profile.getProfileGuid() == null) {
        continue;
      }
      if (profile.getProfileGuid().equals(sessionTracker.getCurrentGuid())) {
        // mark current profile valid
        currentProfileGone = false;

        // Gaming fields of the old current profile fill only the null fields of the refreshed
        // object. Example: a new profile with a null logging id takes the old "L1", so
        // getUserState does not drop back to SignedInForceSelectProfile after a refresh.
        final String gamerProfileID = currentProfile != null ? currentProfile.getGamerProfileId() : null;
        final String loggingId = currentProfile != null ? currentProfile.getLoggingId() : null;
        final String gamerAccessToken = currentProfile != null ? currentProfile.getGamerAccessToken() : null;

        // restore gaming data
        if (profile.getLoggingId() == null) {
          profile.setLoggingId(loggingId);
        }

        if (profile.getGamerProfileId() == null) {
          profile.setGamerProfileId(gamerProfileID);
        }
        if (profile.getGamerAccessToken() == null) {
          profile.setGamerAccessToken(gamerAccessToken);
        }
        currentProfile = profile;
        break;
      }
    }
    // Also true for an empty list. With a known user, the current GUID becomes the user's GUID and
    // the profile gate opens. If no profile has that GUID, setCurrentProfile leaves the current
    // profile null.
    if (currentProfileGone) { // current profile no longer exists
      if (user != null) {
        // switch to the profile with the user's GUID
        sessionTracker.setCurrentGuid(user.getUserGuid());
        sessionTracker.getCurrentGuid();
        setCurrentProfile(sessionTracker.getCurrentGuid(), ProfileOperation.currentProfileDeleted);
        clientContext.getSdkUi().showProfileGate(
                ProfileGateReason.currentProfileDeletedElsewhere);
      } else {
        clientContext.getSdkUi().showLoginPasswordUi();
      }
    }
    // Saved even when the current profile was not found.
    UserStorage.saveProfiles(appContext, profiles);

    if (forceUpdate) {
      checkPinLock(true);
    }
  }

  public final void checkPinLock(boolean forceUpdate) {
    // The gate opens when the profile itself is PIN-locked or UserStorage reports a PIN as
    // required.
    if (currentProfile != null
        && (currentProfile.isProfilePinLocked() || UserStorage.isPinRequired(currentProfile))) {
      clientContext.getSdkUi().showProfileGate(ProfileGateReason.currentProfilePinLocked);
    }
  }

  /** The current user's credentials, which follow the session tracker. */
  public final ParseError getCredentialRegistry() {
    // A new wrapper on each call, built over the shared session tracker.
    return new ParseError(sessionTracker);
  }

  public final SessionTracker getSessionTracker() {
    return sessionTracker;
  }

  // package visible
  final User getUser() {
    return user;
  }

  final UserProfile getCurrentProfile() {
    return currentProfile;
  }

  /**
   * False without a current profile or its GUID, so the registry is only asked about a real GUID.
   */
  final boolean hasMslCredentials() {
    if (currentProfile == null) {
      return false;
    }
    final String guid = currentProfile.getProfileGuid();
    if (guid == null) {
      return false;
    }
    return ((MslRegistry) serviceLocator.getService("msl"))
            .hasCredentials(guid);
  }

  public final List<UserProfile> getProfiles() {
    return profiles;
  }

  public final String getStoredProfileGuid() {
    return storedProfileGuid;
  }

  /**
   * Returns null when the list is not loaded or init.NetworkError holds for the GUID. Null entries
   * are skipped, and the first match wins.
   */
  final UserProfile findProfile(String profileGuid) {
    if (profiles != null && !init.NetworkError(profileGuid)) {
      for (UserProfile profile : profiles) {
        if (profile != null && profileGuid.equals(profile.getProfileGuid())) {
          return profile;
        }
      }
    }
    return null;
  }

  /**
   * Signed in means all three gaming fields are present. A profile missing any one of them forces
   * profile selection, and no current profile means not signed in.
   */
  final UserAgent.UserState getUserState() {
    if (currentProfile == null) {
      return UserAgent.UserState.NotSignedIn;
    }
    final boolean hasGamerProfileID = currentProfile.getGamerProfileId() != null;
    final boolean hasLoggingId = currentProfile.getLoggingId() != null;
    final boolean hasGamerAccessToken = currentProfile.getGamerAccessToken() != null;
    if (hasGamerProfileID && hasLoggingId && hasGamerAccessToken) {
      return UserAgent.UserState.SignedIn;
    } else {
      return UserAgent.UserState.SignedInForceSelectProfile;
    }
  }

  /**
   * The GUID is set first, then the profile is stored in the list, replacing any entry with the
   * same GUID. Because of that, the setCurrentProfile lookup below finds this same object. The
   * switchProfile state also starts the logging session.
   */
  final void updateCurrentProfile(String profileGuid, UserProfile profile) {
    sessionTracker.setCurrentGuid(profileGuid);
    addOrUpdateProfile(profile);
    if (profile != null) {
      profile.getPrimaryLanguage();
      final LocaleManager lm = LocaleManager.getInstance(appContext);
      lm.setAppLanguage(profile.getPrimaryLanguage());
    }
    currentProfile = profile;
    setCurrentProfile(profile.getProfileGuid(), ProfileOperation.switchProfile);
  }

  /**
   * Clears only the persisted keys; the in-memory state is cleared by onLogout.
   */
  final void clearStoredUser() {
    final PreferenceEditor prefs = new PreferenceEditor(appContext);
    prefs.remove("useragent_userprofiles_data");
    prefs.remove("useragent_user_data");
    prefs.remove("useragent_current_profile_id");
    prefs.removeBoolean("nf_user_status_loggedin");
    prefs.commit();
  }

  // package visible
  final void onLogout(UserAgent.LogoutReason reason) {
    sessionTracker.clear();
    currentProfile = null;
    profiles = null;
    user = null;
    loggingSessionStarted = false;
    // Every reason except SharedLogout writes a logout blob whose sign-out and creation times are
    // the same current millisecond, with the app package as writer.
    if (reason != UserAgent.LogoutReason.SharedLogout) {
      final NgpStoreApi api = serviceLocator.getNgpStoreApi();
      final NgpStoreApi.LogoutStoreBlob blob = new NgpStoreApi.LogoutStoreBlob();
      blob.sharedSignOutTime = System.currentTimeMillis();
      blob.creationTimeInMs = blob.sharedSignOutTime;
      blob.writer = appContext.getPackageName();
      api.writeLogoutStore(blob);
    }
  }

  final String getPackageName() {
    return appContext.getPackageName();
  }

  final boolean isLoggingSessionStarted() {
    return loggingSessionStarted;
  }

  final void saveProfileData(String guid, String pin) {
    profileStorage.put(guid, pin);
  }

  /**
   * Null for unlocked profiles. selectProfile then treats a locked profile with no stored PIN as a
   * mismatch.
   */
  final String getProfilePin(final UserProfile profile) {
    if (profile.isProfilePinLocked()) {
      return profileStorage.getPin(profile.getProfileGuid());
    } else {
      return null;
    }
  }
}
