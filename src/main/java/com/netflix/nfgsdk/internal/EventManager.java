/*
 * Relays SDK events (user state changes, Netflix UI shown or hidden) to every registered handler,
 * after logging its own telemetry for each. When the platform reports the game access agent ready,
 * that agent becomes the session. The session then joins the handler set, app state callbacks
 * start or stop it, and UI visibility changes are routed into the two UI methods. The callbacks
 * share the session field, which is cleared if the agent fails.
 */
package com.netflix.nfgsdk.internal;

import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.cl.Logger;
import com.netflix.cl.model.AppView;
import com.netflix.cl.model.event.discrete.game.PlayerStateEvent;
import com.netflix.cl.model.event.session.NavigationLevel;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.NetflixPlatform;
import com.netflix.mediaclient.service.NetflixPlatformProvider;
import com.netflix.mediaclient.ui.UiVisibilityManager;
import com.netflix.mediaclient.util.removeContext;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EventManager implements NetflixSdkEventHandler {
  /**
   * A concurrent key set lets a handler be added while a dispatch loop runs without breaking it,
   * and adding the same handler twice keeps one entry.
   */
  private final Set<NetflixSdkEventHandler> handlers = ConcurrentHashMap.newKeySet();
  /**
   * Id of the logger session opened when the Netflix UI became visible; null while none is open.
   */
  private Long uiSessionId = null;
  private com.netflix.nfgsdk.internal.g.GameAccessSource session;

  public EventManager(NetflixPlatform platform) {
    // The session, the app state listener and the visibility listener are all wired up inside the
    // ready callback, not by the constructor directly.
    NetflixPlatformProvider.INSTANCE.registerAgentReadyListener(com.netflix.nfgsdk.internal.g.GameAccessSource.class, new AgentReadyListener<com.netflix.nfgsdk.internal.g.GameAccessSource>() {
      @Override
      public void onReady(com.netflix.nfgsdk.internal.g.GameAccessSource agent) {
        attachSession((com.netflix.nfgsdk.internal.g.GameAccessSource) agent);
      }

      public void attachSession(com.netflix.nfgsdk.internal.g.GameAccessSource agent) {
        session = agent;
        addHandler(session);

        // Registers appListener through this platform chain, so its two callbacks can start and
        // stop the session from then on.
        platform.JSONException()
                .JSONException()
                .NetworkError(appListener);

        // Listen for Netflix UI visibility changes.
        UiVisibilityManager.INSTANCE.registerUiVisibilityChangeListener(uiVisibilityListener);
      }

      @Override
      public void onFailed() {
        session = null;
      }
    });
  }

  @Override
  public final void onUserStateChange(NetflixSdkState currentState) {
    removeContext.NetworkError();
    // Reads the field once, so a concurrent onFailed cannot null it between the check and the
    // token lookup; with no session the event carries a null token.
    com.netflix.nfgsdk.internal.g.GameAccessSource session = EventManager.this.session;
    String sessionId = session != null ? session.getSessionToken() : null;
    String currentId = currentState.currentProfile                != null ? currentState.currentProfile.gamerProfileId                : null;
    String prevId    = currentState.previousProfile               != null ? currentState.previousProfile.gamerProfileId               : null;
    Logger.INSTANCE.logEvent(new PlayerStateEvent(currentId, prevId, sessionId));
    for (NetflixSdkEventHandler handler : handlers) {  handler.onUserStateChange(currentState); }
  }

  @Override
  public final void onNetflixUiVisible() {
    removeContext.NetworkError();
    // Keeps the id so the hidden callback can close this session; each call replaces the stored
    // id.
    uiSessionId = Logger.INSTANCE.startSession(new NavigationLevel(AppView.ngdpUi, null));
    for (NetflixSdkEventHandler handler : handlers) {  handler.onNetflixUiVisible(); }
  }

  @Override
  public final void onNetflixUiHidden() {
    removeContext.NetworkError();
    // A hidden call with no open session ends nothing, and clearing the id makes a repeated hidden
    // call do the same.
    if (uiSessionId != null) {
      Logger.INSTANCE.endSession(uiSessionId);
      uiSessionId = null;
    }
    for (NetflixSdkEventHandler handler : handlers) {  handler.onNetflixUiHidden(); }
  }

  private final UiVisibilityManager.UiVisibilityListener uiVisibilityListener = isVisible -> {
    Boolean.valueOf(isVisible);
    if (isVisible) {
      onNetflixUiVisible();
    } else {
      onNetflixUiHidden();
    }
  };

  public final void addHandler(NetflixSdkEventHandler handler) {
    this.handlers.add(handler);
  }

  private final com.netflix.mediaclient.android.app.values.JSONException appListener = new com.netflix.mediaclient.android.app.values.JSONException() {
    @Override
    public void JSONException(com.netflix.mediaclient.android.app.values netflixStatus) {
      // If the agent is not ready yet, this callback does nothing.
      com.netflix.nfgsdk.internal.g.GameAccessSource session = EventManager.this.session;
      if (session != null) {
        session.start();
      }
    }

    @Override
    public void values(com.netflix.mediaclient.android.app.values netflixStatus) {
      com.netflix.mediaclient.NetworkError.debug("nf_eventMgr", "onBackground:: received");
      com.netflix.nfgsdk.internal.g.GameAccessSource session = EventManager.this.session;
      if (session != null) {
        com.netflix.mediaclient.NetworkError.debug("nf_eventMgr", "onBackground:: received and passed to session!");
        // A background callback that arrives before the session exists is only logged as a
        // warning.
        session.stop();
      } else {
        com.netflix.mediaclient.NetworkError.warn("nf_eventMgr", "onBackground:: received, session missing!");
      }
    }
  };
}
