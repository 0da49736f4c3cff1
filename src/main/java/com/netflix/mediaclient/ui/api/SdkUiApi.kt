package com.netflix.mediaclient.ui.api

/**
 * The SDK's UI controller, as PlatformClientContext hands it out. Its screens' entry points
 * belong to the UI issue, which writes this type in full.
 */
interface SdkUiApi
