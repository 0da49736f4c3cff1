/*
 * Serializes an NgpSsoStoreBlob to JSON with the client context's Gson and names the key under
 * which BlobWriter.write puts that JSON in each provider.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.BlobWriter;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;

final class SsoStoreWriter
    extends BlobWriter<NgpStoreApi.NgpSsoStoreBlob>
{
  @Override public final String serialize(final NgpStoreApi.NgpSsoStoreBlob blob)
  {
    return clientContext.getGson().toJson(blob);
  }

  public SsoStoreWriter(final StoreManager manager,
                        final NgpStoreApi.NgpSsoStoreBlob blob)
  {
    super(manager, blob);
  }

  @Override public final String key()
  {
    // Equals the string SsoStoreReader.values returns.
    return "ngpssostore";
  }
}
