package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.service.webclient.model.leafs.GamerProfile;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.ExtLogger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored profile list: a JSON array of the profiles' stored form (GamerProfile.toString).
 */
final class UserStorage {
    private static final String PROFILES_KEY = "useragent_userprofiles_data";

    private UserStorage() {
    }

    /** Null when the text is not a JSON array of objects. */
    static List<UserProfile> parseProfiles(String json) {
        try {
            final JSONArray array = new JSONArray(json);
            final List<UserProfile> profiles = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                profiles.add(new GamerProfile(array.getJSONObject(i)));
            }
            return profiles;
        } catch (JSONException e) {
            return null;
        }
    }

    static void saveProfiles(Context context, List<UserProfile> profiles) {
        final StringBuilder json = new StringBuilder("[");
        for (UserProfile profile : profiles) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(profile);
        }
        ExtLogger.valueOf(context, PROFILES_KEY, json.append(']').toString());
    }

    /** A PIN-locked profile needs its PIN before it can be used. */
    static boolean isPinRequired(UserProfile profile) {
        return profile.isProfilePinLocked();
    }
}
