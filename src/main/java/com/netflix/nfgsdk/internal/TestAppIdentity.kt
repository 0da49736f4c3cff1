/*
 * Value holder for an app id and an app key version string, with keyVersion fixed at 1. equals
 * compares the two strings, while hashCode and toString also fold in the constant keyVersion.
 */
package com.netflix.nfgsdk.internal

internal class TestAppIdentity(val appId: String, val appKeyVersion: String) {
    val keyVersion: Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestAppIdentity) return false

        if (appId != other.appId) return false
        if (appKeyVersion != other.appKeyVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + keyVersion.hashCode()
        result = 31 * result + appKeyVersion.hashCode()
        return result
    }

    override fun toString(): String {
        return "TestAppIdentity(appId=$appId, keyVersion=$keyVersion, appKeyVersion=$appKeyVersion)"
    }
}
