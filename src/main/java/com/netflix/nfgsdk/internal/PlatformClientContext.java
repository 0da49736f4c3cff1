package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.ui.api.SdkUiApi;

/**
 * Read-only accessors. GameAppContext fixes every value at construction.
 */
public interface PlatformClientContext {
  long getCreationTime();

  String getUniqueId();

  Context getContext();

  Gson getGson();

  SdkUiApi getSdkUi();

  /** The client type sent with requests, or null for the SDK's default. */
  String getClientType();
}
