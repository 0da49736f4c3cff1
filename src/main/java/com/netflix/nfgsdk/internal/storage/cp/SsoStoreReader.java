/*
 * Ties the "ngpssostore" key to NgpSsoStoreBlob, parsing a stored JSON string into that type with
 * the client context's Gson.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;

final class SsoStoreReader extends com.netflix.nfgsdk.internal.storage.AuthFailureError
{

  public SsoStoreReader(final StoreManager manager, final NgpStoreApi.AuthFailureError callback)
  {
    super(manager, callback);
  }

  @Override public final String values()
  {
    // Equals the string SsoStoreWriter.key returns.
    return "ngpssostore";
  }

  @Override public final Object valueOf(final String blob)
  {
    return clientContext.getGson().fromJson(blob, NgpStoreApi.NgpSsoStoreBlob.class);
  }
}
