/*
 * Ties the "ngpdeviceidstore" key to NgpDeviceIdStoreBlob, parsing a stored JSON string into that
 * type with the client context's Gson.
 */
package com.netflix.nfgsdk.internal.storage.cp;

import com.netflix.nfgsdk.internal.storage.NgpStoreApi;
import com.netflix.nfgsdk.internal.storage.StoreManager;

final class DeviceIdStoreReader
    extends com.netflix.nfgsdk.internal.storage.AuthFailureError
{
  public DeviceIdStoreReader(StoreManager manager, NgpStoreApi.AuthFailureError callback)
  {
    super(manager, callback);
  }

  @Override public final String values()
  {
    // Equals the string DeviceIdStoreWriter.key returns.
    return "ngpdeviceidstore";
  }

  @Override public final Object valueOf(final String blob)
  {
    return clientContext.getGson().fromJson(blob, NgpStoreApi.NgpDeviceIdStoreBlob.class);
  }
}
