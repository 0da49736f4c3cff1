package com.netflix.nfgsdk.internal.storage;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one store's blob from the other apps' content providers, the counterpart of BlobWriter:
 * each provider is asked for the column named by the store's key, and the first parsed blob the
 * callback accepts is handed to it; null when no provider has one.
 */
public abstract class AuthFailureError extends NgpStoreBase
{
  private final NgpStoreApi.AuthFailureError callback;

  public AuthFailureError(StoreManager manager, NgpStoreApi.AuthFailureError callback)
  {
    super(manager);
    this.callback = callback;
  }

  /** The store's key, as BlobWriter writes it. */
  protected abstract String values();

  /** Parses a stored blob. */
  protected abstract Object valueOf(String blob);

  @SuppressWarnings("unchecked")
  public final void read()
  {
    executor.execute(() ->
    {
      Object result = null;
      for (final Uri uri : contentUris()) {
        final Object blob = readFrom(uri);
        if (blob != null && callback.isResponseValid(blob)) {
          result = blob;
          break;
        }
      }
      callback.onNgpStoreReadDone(result);
    });
  }

  private Object readFrom(final Uri uri)
  {
    final String storeKey = values();
    try (final ContentProviderClient cpc = context().getContentResolver().acquireUnstableContentProviderClient(uri);
         final Cursor cursor = cpc.query(uri, new String[] {storeKey}, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        final String blob = cursor.getString(cursor.getColumnIndexOrThrow(storeKey));
        return blob == null ? null : valueOf(blob);
      }
    }
    catch (Exception ignored) {}
    return null;
  }
}
