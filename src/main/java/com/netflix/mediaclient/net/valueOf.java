package com.netflix.mediaclient.net;

/**
 * The kind of a request, used as its queue tag and connection tag.
 */
public enum valueOf {
    BROWSE, LOGIN, LOGOUT, PROFILE_SWITCH, REFRESH_ACCOUNT, SESSION, REGISTER_PUSH, REVOKE_PUSH, LOG_CLV2
}
