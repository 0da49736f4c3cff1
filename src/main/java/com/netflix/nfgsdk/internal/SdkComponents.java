/*
 * Entry object for the game SDK. The constructor builds a GameAppContext with a Gson instance and
 * wraps it in a NoConnectionError, which is handed to every feature object. Messaging, cloud save,
 * player identity, stats and leaderboards are each created on first request and cached.
 * Double-checked locking on this instance makes concurrent callers share one object. Event
 * receivers go straight to the core SDK object.
 */
package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.android.api.msg.NetflixMessaging;
import com.netflix.android.api.netflixsdk.NetflixSdk;
import com.netflix.android.api.player.NetflixPlayerIdentity;
import com.netflix.android.api.stats.Stats;

public final class SdkComponents implements NetflixSdkComponents  {
  private final NoConnectionError netflixSdk;
  /**
   * Volatile, so a thread that reads a non-null reference also sees the fully built object; the
   * other lazily created fields rely on the same rule.
   */
  private volatile Stats stats;
  private volatile Leaderboards leaderboards;
  private volatile CloudSave cloudSave;

  public SdkComponents(Context applicationContext) {
    if (applicationContext == null) {
      // GameAppContext rejects null too, but with IllegalArgumentException; this check fails first
      // with a plain RuntimeException.
      throw new RuntimeException("applicationContext can't be null");
    }

    Gson gson = com.netflix.mediaclient.util.ServerError.JSONException();
    GameAppContext gameAppContext = new GameAppContext(applicationContext, gson);

    this.netflixSdk = new NoConnectionError(gameAppContext);
  }

  @Override
  public final NetflixSdk getNetflixSdk() {
    return netflixSdk;
  }

  @Override
  public final void registerEventReceiver(NetflixSdkEventHandler eventHandler) {
    netflixSdk.addEventHandler(eventHandler);
  }

  private volatile NetflixMessaging messaging;


  @Override
  public final NetflixMessaging getNetflixMessaging() {
    // Fast path without locking once the object exists.
    if (messaging != null) {
      return messaging;
    }

    // All five getters lock on this, so the first creation of one component briefly blocks the
    // others.
    synchronized (this) {
      // A thread that waited for the lock while another created the object returns that object
      // instead of building a second one.
      if (messaging != null) {
        return messaging;
      }

      messaging = new com.netflix.nfgsdk.internal.c.PushMessagingHandler(netflixSdk);
    }

    return messaging;
  }

  @Override
  public final CloudSave getCloudSave() {
    if (cloudSave != null) {
      return cloudSave;
    }

    synchronized (this) {
      if (cloudSave != null) {
        return cloudSave;
      }

      // As with stats and leaderboards, the feature object receives a companion or singleton from
      // its own package along with the shared netflixSdk.
      cloudSave = new com.netflix.nfgsdk.internal.cloudsave.CloudSaveImpl(com.netflix.nfgsdk.internal.cloudsave.a.CloudSaveLogs.Companion,netflixSdk);
    }

    return cloudSave;
  }

  private volatile NetflixPlayerIdentity playerIdentity;

  @Override
  public final NetflixPlayerIdentity getNetflixPlayerIdentity() {
    if (playerIdentity != null) {
      return playerIdentity;
    }

    synchronized (this) {
      if (playerIdentity != null) {
        return playerIdentity;
      }

      playerIdentity = new com.netflix.nfgsdk.internal.playeridentity.NetflixPlayerIdentityImpl(netflixSdk);
    }

    return playerIdentity;
  }

  @Override
  public final Stats getStats() {
    if (stats != null) {
      return stats;
    }

    synchronized (this) {
      if (stats != null) {
        return stats;
      }

      stats = new com.netflix.nfgsdk.internal.stats.StatsImpl(com.netflix.nfgsdk.internal.stats.d.StatsReporters.INSTANCE.getInstance(), netflixSdk);
    }

    return stats;
  }

  @Override
  public final Leaderboards getLeaderboards() {
    if (leaderboards != null) {
      return leaderboards;
    }

    synchronized (this) {
      if (leaderboards != null) {
        return leaderboards;
      }

      leaderboards = new com.netflix.nfgsdk.internal.leaderboard.JSONException(com.netflix.nfgsdk.internal.leaderboard.b.LeaderboardEvents.Companion, netflixSdk);
    }

    return leaderboards;
  }
}
