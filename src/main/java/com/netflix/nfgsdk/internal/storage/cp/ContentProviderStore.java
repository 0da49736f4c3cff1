/*
 * Each of the four shared-store calls builds a new reader or writer with this store as its manager
 * and starts it at once, so no state is kept here between calls. Each read passes the caller's
 * callback to its reader, so the result reaches that callback and not the caller.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.mediaclient.service.ServiceLocator;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;

/**
 * The store shared with the maker's other apps, through their content providers.
 */
public final class ContentProviderStore
    extends StoreManager
{
  public ContentProviderStore(final PlatformClientContext platformContext, final ServiceLocator serviceLocator)
  {
    super(platformContext, serviceLocator);
  }

  @Override public final void writeLogoutStore(final NgpStoreApi.LogoutStoreBlob blob)
  {
    new LogoutStoreWriter(this, blob).write();
  }

  @Override public final void readLogoutStore(final NgpStoreApi.AuthFailureError<NgpStoreApi.LogoutStoreBlob> callback)
  {
    new LogoutStoreReader(this, callback).read();
  }

  @Override public final void writeSsoStore(final NgpStoreApi.NgpSsoStoreBlob blob)
  {
    new SsoStoreWriter(this, blob).write();
  }

  @Override public final void readSsoStore(final NgpStoreApi.AuthFailureError<NgpStoreApi.NgpSsoStoreBlob> callback)
  {
    new SsoStoreReader(this, callback).read();
  }
}
