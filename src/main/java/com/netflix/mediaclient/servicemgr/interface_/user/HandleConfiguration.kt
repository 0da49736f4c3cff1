package com.netflix.mediaclient.servicemgr.interface_.user

/**
 * The server's rules for a profile's game handle.
 */
data class HandleConfiguration(
    val minLength: Int?,
    val maxLength: Int?,
    val pattern: String?,
    val isHandleRequired: Boolean,
)
