package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

/**
 * Base of the Status classes: holds the status code and answers the questions that depend on it
 * alone. The message and its display flag are left to the subclasses.
 */
public abstract class valueOf implements Status {
    public StatusCode AuthFailureError;

    @Override
    public StatusCode JSONException() {
        return AuthFailureError;
    }

    @Override
    public boolean NetworkError() {
        return AuthFailureError.NetworkError();
    }

    @Override
    public boolean valueOf() {
        return AuthFailureError.isFailed();
    }

    /** The same set of network codes as AccountData.isNetworkError. */
    @Override
    public boolean values() {
        switch (AuthFailureError) {
            case NETWORK_ERROR:
            case NET_GENERAL_NETWORK_ERROR:
            case MSL_GENERIC_NETWORK_ERROR:
            case NET_UNKNOWN_HOST_EXCEPTION:
            case NET_CRONET_HOSTNAME_NOT_RESOLVED:
            case NET_CRONET_INTERNET_DISCONNECTED:
            case NO_CONNECTIVITY:
                return true;
            default:
                return false;
        }
    }
}
