/*
 * Serializes an NgpDeviceIdStoreBlob to JSON with the client context's Gson and names the key
 * under which BlobWriter.write puts that JSON in each provider.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.BlobWriter;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;

final class DeviceIdStoreWriter
    extends BlobWriter<NgpStoreApi.NgpDeviceIdStoreBlob>
{
  @Override public final String serialize(final NgpStoreApi.NgpDeviceIdStoreBlob blob)
  {
    return clientContext.getGson().toJson(blob);
  }

  public DeviceIdStoreWriter(final StoreManager manager,
                             final NgpStoreApi.NgpDeviceIdStoreBlob blob)
  {
    super(manager, blob);
  }

  @Override public final String key()
  {
    // Equals the string DeviceIdStoreReader.values returns.
    return "ngpdeviceidstore";
  }
}
