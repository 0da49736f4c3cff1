package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.Optional

/**
 * Android-specific device metadata fields for SDK config params.
 * All fields are optional.
 */
data class AndroidSdkConfigParams(
    val memoryInMB: Optional<Int?> = Optional.Absent,
    val manufacturer: Optional<String?> = Optional.Absent,
    val modelName: Optional<String?> = Optional.Absent,
    val osApi: Optional<Int?> = Optional.Absent,
    val chipset: Optional<String?> = Optional.Absent,
    val chipsetHardware: Optional<String?> = Optional.Absent,
    val formFactor: Optional<String?> = Optional.Absent,
    val nrdpDeviceModel: Optional<String?> = Optional.Absent,
) {
    // Reported under the schema's input type name
    override fun toString(): String =
        "NGPAndroidSdkConfigParams(memoryInMB=$memoryInMB, manufacturer=$manufacturer, modelName=$modelName, " +
            "osApi=$osApi, chipset=$chipset, chipsetHardware=$chipsetHardware, formFactor=$formFactor, " +
            "nrdpDeviceModel=$nrdpDeviceModel)"
}
