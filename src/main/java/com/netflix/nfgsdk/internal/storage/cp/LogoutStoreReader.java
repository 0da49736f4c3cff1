/*
 * Ties the "logoutstore" key to LogoutStoreBlob, parsing a stored JSON string into that type with
 * the client context's Gson.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;

final class LogoutStoreReader
    extends com.netflix.nfgsdk.internal.storage.AuthFailureError
{
  public LogoutStoreReader(final StoreManager manager, final NgpStoreApi.AuthFailureError callback)
  {
    super(manager, callback);
  }

  @Override public final String values()
  {
    // Equals the string LogoutStoreWriter.key returns.
    return "logoutstore";
  }

  @Override public final Object valueOf(final String blob)
  {
    return clientContext.getGson().fromJson(blob, NgpStoreApi.LogoutStoreBlob.class);
  }
}
