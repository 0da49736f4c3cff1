/*
 * Throwable, subclassing Throwable directly, that reports a device-auth failure with a message
 * and, optionally, its cause.
 */
package com.netflix.mediaclient.service.deviceauth.e

class DeviceAuthException : Throwable {

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
