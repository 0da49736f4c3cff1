package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

/**
 * The source of the MSL user id a request is signed for (the profile GUID).
 */
public interface ExtLogger extends MSLUserCredentialRegistry {
}
