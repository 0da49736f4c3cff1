package com.netflix.mediaclient.service.user;

/**
 * Checks on profile GUIDs.
 */
final class GuidUtils {
    private GuidUtils() {
    }

    /** A profile GUID is non-blank and is not the temporary id a sign-in is sent as. */
    static boolean isValid(String guid) {
        return com.netflix.mediaclient.util.init.JSONException(guid) && !UserAgent.TEMP_PROFILE_ID.equals(guid);
    }
}
