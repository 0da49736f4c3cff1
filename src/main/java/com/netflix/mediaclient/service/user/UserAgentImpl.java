/*
 * Acts as the user agent: it keeps user, profile and credential state in a Logger, holds the
 * listener set, and routes login, SSO, profile selection, profile refresh and logout through
 * helper request objects and the MSL registry. setAgentManager has to run before onInit or
 * valueOf, because both use userAgentState or loginConfigCache, which are created there. Every
 * logout path passes through shouldSkipLogout and the logoutInProgress flag, then ends in
 * clearUserData. clearUserData resets locale, config and MSL state, clears the stored user and
 * finally notifies listeners.
 */
package com.netflix.mediaclient.service.user;

import android.os.Handler;
import android.util.Log;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.event.discrete.game.SignedOut;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.webclient.UserCredentialRegistry;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow;
import com.netflix.mediaclient.util.init;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserAgentImpl extends com.netflix.mediaclient.service.BaseAgent implements UserAgent,
        com.netflix.mediaclient.service.user.d.NetworkError {
  /**
   * Created in setAgentManager from the MSL registry. valueOf fetches it without a callback, and
   * getNgpLoginConfiguration fetches it with the caller's callback.
   */
  private LoginConfigCache loginConfigCache;
  /**
   * Every profile, user-state and credential getter here delegates to this object, and
   * clearUserData resets it through onLogout and clearStoredUser.
   */
  private Logger userAgentState;
  
  private com.netflix.mediaclient.service.user.a.ParseError requestHelper;
  private start logoutHelper;
  /**
   * A concurrent key set, so listeners can be added or removed while a notification iterates over
   * it. VolleyError hands out this same set, not a copy.
   */
  private final Set<UserStatusListener> listeners = ConcurrentHashMap.newKeySet();

  // Guards against overlapping logouts; reset on login and when a logout request completes.
  private final AtomicBoolean logoutInProgress = new AtomicBoolean(false);

  /**
   * Stays null if its constructor throws in onInit. getUserCredentialRegistry and clearAllCookies
   * both check for null before using it.
   */
  private removeContext cookieManager;
  /**
   * Set through AuthFailureError(boolean) and read and cleared by oneTimeDeleteUserData.
   */
  private boolean deleteUserDataPending;

  public UserAgentImpl(PlatformClientContext manager, String[] vararg) {
   super(manager,vararg);
  }

  @Override
  public final void setAgentManager(com.netflix.mediaclient.service.ServiceLocator manager) {
    super.setAgentManager(manager);
    // The Logger is built from NetworkError(), the handler and the new manager, so getHandler()
    // must already work when super.setAgentManager returns.
    userAgentState = new Logger(NetworkError(), getHandler(), manager);
    loginConfigCache = new LoginConfigCache(appContext, agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class));
  }

  @Override
  public final void valueOf(Status status) {
    status.NetworkError();
    onInitComplete(status);
    // loginConfigCache.fetch() runs only when the MSL client rejects the current profile guid, which
    // is null when no profile is current.
    if (!agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class).hasCredentials(getCurrentProfileGuid())) {
      loginConfigCache.fetch();
    }
  }

  @Override
  public void onInit() {
    // Helpers are created first, then the cookie manager. Stored state is loaded next, and only
    // then is this agent handed to the Hkdf object built from agentManager and userAgentState.
    requestHelper = new com.netflix.mediaclient.service.user.a.ParseError();
    logoutHelper = new start(appContext, agentManager);

    try {
      cookieManager = new removeContext(appContext, ((DeviceAuthAgent) agentManager.getService("deviceAuth")).Request());
      cookieManager.values();
    } catch (Throwable error) {
      Status status2 = com.netflix.mediaclient.android.app.NetworkError.reportOnDiscreteEvent;
      com.netflix.cl.Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity,
              new ErrorDetails(String.valueOf(status2.JSONException().valueOf()), status2.JSONException().name(),
                      null, Log.getStackTraceString(error), null)));
      onInitComplete(status2);
    }

    userAgentState.load();
    com.netflix.mediaclient.service.user.d.Hkdf.create(agentManager, userAgentState).NetworkError(this);
  }

  @Override
  public void onGamerAccessTokenRenewed(String accessToken) {
    // The token is applied only when init.JSONException accepts it and a current profile exists.
    // The updated profile is written back through addOrUpdateProfile so the stored copy matches.
    if (init.JSONException(accessToken)) {
      UserProfile profile = getCurrentProfile();
      if (profile != null) {
        profile.setGamerAccessToken(accessToken);
        userAgentState.addOrUpdateProfile(profile);
      }
    }
  }

  @Override
  public void startSsoFlow() {
    // Records the current time under pref_ngp_logout_serviced_time before any sign-in flow starts.
    // loginUser does the same.
    com.netflix.mediaclient.util.ExtLogger.valueOf(appContext, "pref_ngp_logout_serviced_time", System.currentTimeMillis());
    com.netflix.mediaclient.util.ExtLogger.valueOf(appContext);
    // When ServerError() on the e.JSONException service is true, SSO is skipped entirely and the
    // password UI is shown.
    if (agentManager.AuthFailureError(com.netflix.mediaclient.service.e.JSONException.class).ServerError()) {
      NetworkError().getSdkUi().showLoginPasswordUi();
      return;
    }
    new NoConnectionError(handler,this,agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class),agentManager.getNgpStoreApi()).values(new NoConnectionError.AuthFailureError() {
      @Override
      public void onSsoLoginComplete(Status status2) {
        com.netflix.mediaclient.NetworkError.debug("nf_userAgent", "onSsoLoginComplete %s", status2);
        // If status2.NetworkError() is true, the profile gate opens with reason ssoTokenSignIn.
        // Otherwise the status code chooses between the password UI and the error activity.
        if (status2.NetworkError()) {
          UserAgentImpl.this.NetworkError().getSdkUi().showProfileGate(ProfileGateReason.ssoTokenSignIn);
          return;
        }

        // Missing or unusable SSO tokens fall back to the password login UI.
        if (status2.JSONException() != StatusCode.SIGNIN_NO_SSO_TOKEN && status2.JSONException() != StatusCode.CONSUME_SSO_TOKEN_FAILURE && status2.JSONException() != StatusCode.CONSUME_SSO_TOKEN_INVALID) {
          UserAgentImpl.this.NetworkError().getSdkUi().launchErrorActivityForStatus(status2);
        } else {
          UserAgentImpl.this.NetworkError().getSdkUi().showLoginPasswordUi();
        }
      }
    });
  }

  @Override
  public void performSharedLogoutCheck(SharedLogoutCheckCallback callback) {
    // When ParseError() on the e.JSONException service is true, the callback gets false at once
    // and the logout store is never read. requestSharedLogout uses the same check.
    if (agentManager.AuthFailureError(com.netflix.mediaclient.service.e.JSONException.class).ParseError()) {
      callback.onSharedLogoutCheckDone(false);
      return;
    }
    agentManager.getNgpStoreApi().readLogoutStore(new NgpStoreApi.AuthFailureError<NgpStoreApi.LogoutStoreBlob>() {
      @Override
      public void onNgpStoreReadDone(NgpStoreApi.LogoutStoreBlob logoutStoreBlob) {
          // The first removeIfExclusiveContext.values overload decides from the app context and
          // the blob; its result goes, with the handler and the callback, to the second overload,
          // which reports back to the caller.
          boolean hasNgpLogoutBeenServicedOnDevice = removeIfExclusiveContext.values(UserAgentImpl.this.getAppContext(), logoutStoreBlob);
          if (!hasNgpLogoutBeenServicedOnDevice) {
            com.netflix.mediaclient.NetworkError.info("nf_userAgent", "%s onNgpStoreReadDone logoutStore is null", UserAgentImpl.this.getAppContext().getPackageName());
          }
          removeIfExclusiveContext.values(UserAgentImpl.this.getHandler(), hasNgpLogoutBeenServicedOnDevice, callback);
      }

      // Only entries written by another package count.
      @Override
      public boolean isResponseValid(NgpStoreApi.LogoutStoreBlob logoutStoreBlob) {
        return logoutStoreBlob != null && !UserAgentImpl.this.getAppContext().getPackageName().equals(logoutStoreBlob.writer);
      }
    });
  }

  @Override
  public void loginUser(LoginParams params, UserAgentCallback callback) {
    com.netflix.mediaclient.util.ExtLogger.valueOf(appContext, "pref_ngp_logout_serviced_time", System.currentTimeMillis());
    com.netflix.mediaclient.util.ExtLogger.valueOf(appContext);
    // Clearing the flag on login means a flag left set by an earlier logout cannot block logouts
    // for the new session.
    logoutInProgress.set(false);

    Request.NetworkError serviceCallback = new Request.NetworkError() {
      @Override
      public void onPasswordLoginComplete(Status status) {
          com.netflix.mediaclient.NetworkError.debug("nf_userAgent", "onPasswordLoginComplete status=%s", status);
          // The caller's callback gets the status and userAgentState.getUser() first, and then the
          // listener set is notified.
          removeIfExclusiveContext.AuthFailureError(UserAgentImpl.this.getHandler(), status, userAgentState.getUser(), callback);
          removeContext.JSONException(UserAgentImpl.this.getHandler(), listeners);
      }
    };
    new Request(getHandler(), this, agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class)).NetworkError(params, serviceCallback);
  }

  final void AuthFailureError(boolean isUserDataPendingWipe) {
    deleteUserDataPending = isUserDataPendingWipe;
  }

  @Override
  public void addListener(UserStatusListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(UserStatusListener listener) {
    listeners.remove(listener);
  }

  @Override
  public boolean oneTimeDeleteUserData() {
    // Read-and-clear: after AuthFailureError(true), the first call returns true and later calls
    // return false until the flag is set again.
    boolean deleteUserDataPending = this.deleteUserDataPending;
    if (deleteUserDataPending) {
      this.deleteUserDataPending = false;
    }
    return deleteUserDataPending;
  }

  @Override
  public void getNgpLoginConfiguration(final NgpLoginConfigCallback callback) {
    loginConfigCache.fetch(callback);
  }

  @Override
  public String getCurrentAppLanguage() {
    // The profile's primary language is used when init.JSONException accepts it. Otherwise,
    // including when no profile is current, the language of the locale manager's current app
    // locale is used.
    UserProfile profile = userAgentState.getCurrentProfile();
    if (profile != null) {
      String primaryLanguage = profile.getPrimaryLanguage();
      if (init.JSONException(primaryLanguage)) {
        return profile.getPrimaryLanguage();
      }
    }

    return com.netflix.mediaclient.d.LocaleManager.getInstance(appContext).getCurrentAppLocale().getLanguage();
  }

  @Override
  public UserProfile getCurrentProfile() {
    return userAgentState.getCurrentProfile();
  }

  @Override
  public String getCurrentProfileGuid() {
    UserProfile profile = userAgentState.getCurrentProfile();
    return profile != null ? profile.getProfileGuid() : null;
  }

  @Override
  public synchronized UserCredentialRegistry getUserCredentialRegistry(String userId) {
    // Returns null when cookieManager is null or has nothing for userId; otherwise the entry is
    // wrapped in CookieCredentials.
    removeIfExclusiveContext register = null;
    if (cookieManager != null) {
      register = cookieManager.values(userId);
    }

    if (register == null) {
      return null;
    }
    return new AuthFailureError.CookieCredentials(appContext, register);
  }

  @Override
  public MSLUserCredentialRegistry getMSLUserCredentialRegistry(final String userId) {
    com.netflix.mediaclient.service.msl.MslRegistry mslClient = agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class);
    // Returns null for a userId that init.NetworkError rejects, and for one the MSL registry has
    // no credentials for.
    if (init.NetworkError(userId)) {
      return null;
    } else if (!mslClient.hasCredentials(userId)) {
      return null;
    } else {
      return new AuthFailureError.MslUser(userId);
    }
  }

  @Override
  public MSLUserCredentialRegistry getMSLUserCredentialRegistry() {
    return userAgentState.getCredentialRegistry();
  }

  @Override
  @Deprecated
  public UserCredentialRegistry getUserCredentialRegistry() {
    return userAgentState.getCredentialRegistry();
  }

  @Override
  public boolean isUserLoggedIn() {
    // Any state other than NotSignedIn counts as logged in.
    return userAgentState.getUserState() != UserState.NotSignedIn;
  }

  @Override
  public boolean isCurrentProfileActivated() {
    return userAgentState.isLoggingSessionStarted();
  }

  @Override
  public UserState getUserState() {
    return userAgentState.getUserState();
  }

  @Override
  public UserProfile[] getAllProfiles() {
    // Returns null, not an empty array, when the Logger holds no profile list.
    if (userAgentState.getProfiles() != null) {
      return userAgentState.getProfiles().toArray(new UserProfile[0]);
    }
    return null;
  }

  @Override
  public void selectProfile(String profileGuid, String pin, final UserAgentCallback callback) {
    Handler handler = getHandler();
    com.netflix.mediaclient.service.msl.MslRegistry mslClient = agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class);
    com.netflix.mediaclient.service.d.SessionRequester config = agentManager.AuthFailureError(com.netflix.mediaclient.service.d.SessionRequester.class);

    // util.AuthFailureError.valueOf(appContext) chooses between ProfileSwitcher and EventSender.
    // Both are built fresh on each call with the same handler, agent, MSL registry and session
    // requester.
    if (com.netflix.mediaclient.util.AuthFailureError.valueOf(appContext)) {
      new ProfileSwitcher(handler, this, mslClient, config).selectProfile(profileGuid, pin, callback);
    } else {
      new EventSender(handler, this, mslClient, config).selectProfile(profileGuid, pin, callback);
    }
  }

  @Override
  public void refreshProfiles(final UserAgentCallback callback) {
    // callback may be null; ProfileSwitcher calls this with null on its refresh branch.
    new send(getHandler(), this, agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class)).values(callback);
  }

  // Returns true, after reporting to the callback, when a logout must not go ahead.
  private synchronized boolean shouldSkipLogout(UserAgentCallback callback) {
    // Checks run in order, and only the third one claims the flag, atomically through getAndSet.
    // For example, with two logoutUser calls the first sets the flag and goes ahead; the second
    // finds it already true and gets NetworkError.AuthFailureError. The first two branches leave
    // the flag untouched.
    if (!Request$ResourceLocationType()) {
      Status dump = com.netflix.mediaclient.android.app.NetworkError.dumpEvent;
      com.netflix.cl.Logger.INSTANCE.logEvent(new ErrorOccurred(ErrorType.identity,
              new ErrorDetails(String.valueOf(dump.JSONException().valueOf()), dump.JSONException().name(),
                      null, null, null)));
      if (callback != null) {
        callback.onLogoutComplete(dump, null);
      }
      return true;
    } else if (!isUserLoggedIn()) {
      com.netflix.mediaclient.android.app.ParseError auth = com.netflix.mediaclient.android.app.NetworkError.AuthFailureError;
      if (callback != null) {
        callback.onLogoutComplete(auth, null);
      }
      return true;
    } else if (logoutInProgress.getAndSet(true)) {
      com.netflix.mediaclient.android.app.ParseError auth = com.netflix.mediaclient.android.app.NetworkError.AuthFailureError;
      if (callback != null) {
        callback.onLogoutComplete(auth, null);
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void requestMslLogout() {
    logoutHelper.JSONException("requestMslLogout");
    if (shouldSkipLogout(null)) {
      return;
    }
    // Logs the MSL reason only after shouldSkipLogout has claimed the flag.
    com.netflix.mediaclient.service.ServerError.INSTANCE.logLogout(LogoutReason.MSL.getValue());
    // No completion callback is passed, so user data is cleared straight away and logoutInProgress
    // is released once that is done.
    sendRequest(com.netflix.mediaclient.service.user.a.ParseError.JSONException(new AuthFailureError.RequestUser(getMSLUserCredentialRegistry().NetworkError(), null, userAgentState.getCredentialRegistry()), null));
    clearUserData(LogoutReason.MSL);
    logoutInProgress.set(false);
  }

  @Override
  public synchronized void requestNgpAccessLogout(LogoutReason reason, UserAgentCallback callback) {
    performLogout(reason, callback);
  }

  @Override
  public synchronized void requestSharedLogout() {
    // Shared logout does nothing when ParseError() on the e.JSONException service is true.
    if (agentManager.AuthFailureError(com.netflix.mediaclient.service.e.JSONException.class).ParseError()) {
      return;
    }
    performLogout(LogoutReason.SharedLogout, null);
  }

  @Override
  public synchronized void logoutUser(UserAgentCallback callback) {
    performLogout(LogoutReason.UserInitiated, callback);
  }

  private synchronized void performLogout(LogoutReason reason, UserAgentCallback callback) {
    // Shared logouts skip the logoutHelper call; every other reason records the path name
    // performClientLogout.
    if (reason != LogoutReason.SharedLogout) {
        logoutHelper.JSONException("performClientLogout");
    }
    if (shouldSkipLogout(callback)) {
      return;
    }
    com.netflix.mediaclient.service.ServerError.INSTANCE.logLogout(reason.getValue());
    sendRequest(com.netflix.mediaclient.service.user.a.ParseError.JSONException(new AuthFailureError.RequestUser(getMSLUserCredentialRegistry().NetworkError(), null, userAgentState.getCredentialRegistry()), new com.netflix.mediaclient.service.user.a.LogoutRequest.LogoutCallback() {
      @Override
      public void onLogoutRequestDone(String errorMessage, Status status) {
        logoutInProgress.set(false);
        if (status.NetworkError()) {
          com.netflix.mediaclient.NetworkError.debug("nf_userAgent", "Logout was user initiated and it was successfully registered with backend, clear user data...");
        } else {
          com.netflix.mediaclient.NetworkError.warn("nf_userAgent", "Logout was user initiated and it was NOT successfully registered with backend, clear user data...");
        }
        UserAgentImpl.this.clearUserData(reason);
        Status status2 = com.netflix.mediaclient.android.app.NetworkError.AuthFailureError;
        if (callback != null) {
          callback.onLogoutComplete(status2, null);
        }
      }
    }));
  }

  // Runs directly when already on the right thread, otherwise posts to the handler.
  private void resetConfigAgent() {
    if (com.netflix.mediaclient.util.removeContext.AuthFailureError()) {
      agentManager.AuthFailureError(com.netflix.mediaclient.service.d.SessionRequester.class).ParseError();
      return;
    }
    // Only the posted variant catches Throwable; a failure on the direct path reaches the caller
    // of clearUserData.
    getHandler().post(() -> {
      try {
        agentManager.AuthFailureError(com.netflix.mediaclient.service.d.SessionRequester.class).ParseError();
      } catch (Throwable ignored) {
      }
    });
  }

  /**
   * Steps run in this order: SignedOut event, config reset, app language cleared,
   * util.e.JSONException.NetworkError with the PROD value, state onLogout, MSL reset, game access
   * refresh when that service exists, and stored user cleared. Listeners are told the reason last,
   * once all the reset steps above have run.
   */
  private void clearUserData(LogoutReason reason) {
    com.netflix.cl.Logger.INSTANCE.logEvent(new SignedOut());
    resetConfigAgent();
    com.netflix.mediaclient.d.LocaleManager.getInstance(appContext).clearAppLanguage();
    com.netflix.mediaclient.util.e.JSONException.NetworkError(appContext, com.netflix.mediaclient.service.deviceauth.NetworkError.PROD.NetworkError());
    userAgentState.onLogout(reason);
    agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class).ParseError();
    com.netflix.nfgsdk.internal.g.GameAccessSource nf = agentManager.AuthFailureError(com.netflix.nfgsdk.internal.g.GameAccessSource.class);
    if (nf != null) {
      nf.refresh();
    }
    userAgentState.clearStoredUser();
    GamesMenuPopupWindow.Companion.reset();
    removeContext.valueOf(getHandler(), listeners, reason);
  }

  /**
   * Accessors that return the live helper, state and listener objects held by this agent; callers
   * work on the same instances.
   */
  public final com.netflix.mediaclient.service.user.a.ParseError ParseError() {
    return requestHelper;
  }

  public final Logger send() {
    return userAgentState;
  }

  public final start EventSender() {
    return logoutHelper;
  }

  public final Set<UserStatusListener> VolleyError() {
    return listeners;
  }

  /**
   * Clears only the stored user, without the event, config, locale and listener steps of
   * clearUserData.
   */
  public final void TimeoutError() {
    userAgentState.clearStoredUser();
  }

  @Override
  public void clearAllCookies() {
    if (cookieManager != null) {
      cookieManager.NetworkError();
    }
  }

  @Override
  public String values() {
      return "user";
  }

  // Sends the request through the MSL agent.
  private void sendRequest(com.netflix.mediaclient.service.msl.a.NetworkError<?> request) {
    agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class).valueOf(request);
  }
}
