package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Optional

/**
 * The device details the SDK-config agent sends with its config query. All fields are optional.
 */
data class getSession(
    val flavor: Optional<Int?> = Optional.Absent,
    val deviceManufacturer: Optional<String?> = Optional.Absent,
    val deviceModel: Optional<String?> = Optional.Absent,
    val platformOsSdkVersion: Optional<Int?> = Optional.Absent,
    val platformOsBoardPlatform: Optional<String?> = Optional.Absent,
    val platformBoardHardware: Optional<String?> = Optional.Absent,
    val platformDevEsn: Optional<String?> = Optional.Absent,
    val activeEsn: Optional<String?> = Optional.Absent,
) {
    /** The fields the config query's Android params carry: maker, model, OS API and chipset. */
    fun androidParams(): AndroidSdkConfigParams = AndroidSdkConfigParams(
        manufacturer = deviceManufacturer,
        modelName = deviceModel,
        osApi = platformOsSdkVersion,
        chipset = platformOsBoardPlatform,
        chipsetHardware = platformBoardHardware,
    )
}
