package com.netflix.mediaclient.service.user;

/**
 * Makes a profile of the signed-in account the current one.
 */
interface ProfileSelector {
    void selectProfile(String profileGuid, String pin, UserAgentCallback callback);
}
