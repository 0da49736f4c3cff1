package com.netflix.nfgsdk.internal.graphql.data.c

/**
 * The crypto data of a device's entity authentication, made from the key material its device-id
 * provider gives (NetworkUtils.buildMslMessage).
 */
class values(keyMaterial: ByteArray?)
