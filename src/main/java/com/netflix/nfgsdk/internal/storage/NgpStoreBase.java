/*
 * Gives store readers and writers the StoreManager's shared executor and client context, copied
 * once at construction, plus helpers for the app context, its package name and the provider URI
 * list.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.Context;
import android.net.Uri;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class NgpStoreBase
{
  protected final PlatformClientContext clientContext;
  protected final ExecutorService executor;
  private final StoreManager manager;

  public NgpStoreBase(final StoreManager manager)
  {
    clientContext = manager.platformContext;
    executor = manager.executor;
    this.manager = manager;
  }

  protected final Context context()
  {
    return clientContext.getContext();
  }

  protected final String packageName()
  {
    return context().getPackageName();
  }

  /**
   * Not cached: every call reruns provider discovery in the manager.
   */
  protected final List<Uri> contentUris()
  {
    return manager.contentUris();
  }
}
