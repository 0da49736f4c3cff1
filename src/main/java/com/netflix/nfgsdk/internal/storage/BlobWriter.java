/*
 * Pushes one value to every discovered store provider off the caller's thread. write queues a task
 * that takes the subclass's key and serializes the blob once, then queues one update per provider
 * URI, so providers are written independently and in no fixed order.
 */
package com.netflix.nfgsdk.internal.storage;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;

public abstract class BlobWriter<T>
        extends NgpStoreBase
{
  private T blob;

  public BlobWriter(StoreManager manager, T blob)
  {
    super(manager);
    this.blob = blob;
  }

  protected abstract String serialize(T blob);

  protected abstract String key();

  public final void write()
  {
    executor.execute(() ->
    {
      final String storeKey = key();
      final String storeBlob = serialize(blob); // serialize once for all providers

      for (final Uri uri : contentUris()) {
        executor.execute(() ->
        {
          final ContentValues cv = new ContentValues();
          cv.put(storeKey, storeBlob);
          int updatedRows = -1;
          // Any exception here, including one from a null client, is swallowed so one failing
          // provider does not stop the others.
          try (final ContentProviderClient cpc = context().getContentResolver().acquireUnstableContentProviderClient(uri)) {
            updatedRows = cpc.update(uri, cv, null, null);
          }
          catch (Exception ignored) {}
          if (com.netflix.mediaclient.NetworkError.isEnabled()) {
            Thread.currentThread().getName();
            key();
            packageName();
            Integer.valueOf(updatedRows);
          }
        });
      }
    });
  }
}
