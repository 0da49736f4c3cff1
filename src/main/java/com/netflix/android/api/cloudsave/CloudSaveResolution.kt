package com.netflix.android.api.cloudsave

/**
 * Which version of a slot in conflict is kept.
 */
enum class CloudSaveResolution {
    KEEP_LOCAL,
    KEEP_REMOTE
}
