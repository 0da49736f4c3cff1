package com.netflix.mediaclient.service.a

import com.netflix.mediaclient.service.a.b.NetworkError

class ErrorHandlerHolder {
    companion object {
        private var handler: AuthFailureError? = null

        fun current(): AuthFailureError? = handler

        // Falls back to the Bugsnag reporter when no crash reporter is set.
        fun currentOrDefault(): AuthFailureError = current() ?: NetworkError
    }
}
