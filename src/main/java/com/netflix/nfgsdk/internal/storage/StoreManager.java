/*
 * Owns the thread pool that every store reader and writer runs on and works out which content
 * providers they target. contentUris finds providers that answer the discovery action and keeps
 * only packages signed with the same certificate as this app. It then drops those in the
 * collection the service locator supplies and maps each remaining package to a store URI.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.netflix.mediaclient.service.ServiceLocator;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class StoreManager
    implements NgpStoreApi
{
  // Core pool size: available processors clamped to [2, 32]; max pool size: four times the core size, capped at 32
  private static final int CORE_POOL_SIZE = Math.max(Math.min(Runtime.getRuntime().availableProcessors(), 32), 2);
  /**
   * For example, 4 processors give a core size of 4 and a maximum of 16; 1 processor gives 2 and
   * 8; 16 give 16 and 32; 32 or more give 32 and 32.
   */
  private static final int MAX_POOL_SIZE = Math.min(CORE_POOL_SIZE << 2, 32);
  private final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

  protected final ExecutorService executor = new ThreadPoolExecutor(
      CORE_POOL_SIZE,
      MAX_POOL_SIZE,
      60,
      TimeUnit.SECONDS,
      taskQueue);

  protected final PlatformClientContext platformContext;
  private final ServiceLocator serviceLocator;

  public StoreManager(final PlatformClientContext platformContext, final ServiceLocator serviceLocator)
  {
    this.platformContext = platformContext;
    this.serviceLocator = serviceLocator;
  }

  /**
   * Rebuilt on every call and returned read-only; an empty list means no provider matched, so a
   * write reaches none.
   */
  protected final List<Uri> contentUris()
  {
    final com.netflix.mediaclient.service.e.JSONException excludedPackageNamesSource =
        serviceLocator.AuthFailureError(com.netflix.mediaclient.service.e.JSONException.class);
    final Context context = platformContext.getContext();

    // Find the packages exposing a content provider for the NGP discovery action
    final List<String> discoveredPackages = new ArrayList<>();
    final Intent intent = new Intent();
    intent.setAction("com.netflix.android.action.ngpdiscover");
    for (final ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
      // Null entries, and providers whose package signature does not match this app's, are
      // skipped.
      if (info != null && info.providerInfo != null && info.providerInfo.packageName != null
          && context.getPackageManager().checkSignatures(context.getPackageName(), info.providerInfo.packageName)
              == PackageManager.SIGNATURE_MATCH)
        discoveredPackages.add(info.providerInfo.packageName);
    }

    // Get the package names we should exclude
    final Collection<String> excludedPackageNames = excludedPackageNamesSource.send();
    final List<Uri> uris = new ArrayList<>();
    for (final String discoveredPkg : discoveredPackages) {
      if (excludedPackageNames.contains(discoveredPkg))
        continue;
      uris.add(Uri.parse("content://" + discoveredPkg + "/ngp/ngpstore"));
    }

    return Collections.unmodifiableList(uris);
  }
}
