/*
 * Holds the identity of the running test app, picked once by init from the context's package name.
 * The getters read it, so calling any of them before init makes the lateinit field throw
 * UninitializedPropertyAccessException.
 */
package com.netflix.nfgsdk.internal

import android.content.Context

object TestAppConfig {
    private lateinit var testAppIdentity: TestAppIdentity

    @JvmStatic
    fun appId(): String {
        return testAppIdentity.appId
    }

    @JvmStatic
    fun keyVersion(): Int {
        return testAppIdentity.keyVersion
    }

    @JvmStatic
    fun appKeyVersion(): String {
        return testAppIdentity.appKeyVersion
    }

    @JvmStatic
    fun init(appContext: Context) {
        if ("com.netflix.starfire" == appContext.packageName) {
            testAppIdentity = TestAppIdentity("YOUR_STARFIRE_APP_ID",
                    "YOUR_STARFIRE_APP_KEY")
        } else {
            testAppIdentity = TestAppIdentity("YOUR_TEST_APP_ID",
                    "YOUR_TEST_APP_KEY")

        }
    }
}
