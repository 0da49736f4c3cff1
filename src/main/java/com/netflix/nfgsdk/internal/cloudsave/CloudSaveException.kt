package com.netflix.nfgsdk.internal.cloudsave

/**
 * This exception is used for CL error logging.
 */
class CloudSaveException(message: String, throwable: Throwable) : Exception(message, throwable)
