/*
 * Holds a user GUID and profile name, built either directly or by parsing a JSON string with the
 * keys userGuid and profileName. toString writes the same two keys back, so its output can be
 * passed to the string constructor to rebuild an equal object.
 */
package com.netflix.mediaclient.service.webclient.model.leafs;

import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.util.init;

import org.json.JSONObject;

/**
 * Implementation of User interface. Simple struct that could be easily serialized using toString.
 */
public final class JSONException implements User {
    private String userGuid;
    private String profileName;

    public JSONException(String json) {
        JSONObject jsonObject;
        try {
            // When init.NetworkError accepts the input, an empty object is parsed instead, leaving
            // both fields null.
            if (init.NetworkError(json)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(json);
            }

            // isNull is true for a missing key as well as an explicit JSON null, so either case
            // yields a null field.
            userGuid = (!jsonObject.isNull("userGuid") ? jsonObject.getString("userGuid") : null);
            profileName = (!jsonObject.isNull("profileName") ? jsonObject.getString("profileName") : null);

        } catch (org.json.JSONException e) {
        }
    }

    public JSONException(String id, String name) {
        this.userGuid = id;
        this.profileName = name;
    }

    @Override
    public final String getProfileName() {
        return profileName;
    }

    @Override
    public final String getUserGuid() {
        return userGuid;
    }

    public final String toString() {
        JSONObject jsonObject = new JSONObject();

        try {
            // org.json drops a key whose value is null, so null fields are left out of the output
            // and read back as null.
            jsonObject.put("userGuid", getUserGuid());
            jsonObject.put("profileName", getProfileName());
        } catch (org.json.JSONException e) {
        }

        return jsonObject.toString();
    }
}
