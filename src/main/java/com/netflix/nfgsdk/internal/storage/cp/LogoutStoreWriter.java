/*
 * Serializes a LogoutStoreBlob to JSON with the client context's Gson and names the key under
 * which BlobWriter.write puts that JSON in each provider.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.BlobWriter;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;

final class LogoutStoreWriter
    extends BlobWriter<NgpStoreApi.LogoutStoreBlob>
{
  @Override public final String serialize(final NgpStoreApi.LogoutStoreBlob blob)
  {
    return clientContext.getGson().toJson(blob);
  }

  public LogoutStoreWriter(final StoreManager manager,
                           final NgpStoreApi.LogoutStoreBlob blob)
  {
    super(manager, blob);
  }

  @Override public final String key()
  {
    // Equals the string LogoutStoreReader.values returns.
    return "logoutstore";
  }
}
