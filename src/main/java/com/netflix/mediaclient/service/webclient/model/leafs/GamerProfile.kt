/*
 * Holds one gamer profile, filled either from a GraphQL ProfileFields fragment or from a JSON
 * object, and written back to JSON by toString. The two constructors differ in what they can fill.
 * Only the JSON path sets gamerProfileId, gamerAccessToken and loggingId, and it also accepts
 * partial handle settings. The JSON key names are shared by the JSON constructor and toString, so
 * a profile survives a write-then-read round trip. Boolean flags default to false when a source
 * leaves them out, and most strings stay null.
 */
package com.netflix.mediaclient.service.webclient.model.leafs

import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.internal.graphql.data.fragment.ProfileFields
import org.json.JSONObject

class GamerProfile : UserProfile {
    private var avatar: String? = null
    private var pinLocked = false
    private var primary = false
    private var kids = false
    /**
     * The overridden var properties can also be set after construction. The private fields are set
     * only by the constructors.
     */
    override var fullHandle: String? = null
    override var handleConfiguration: HandleConfiguration? = null
    override var ucid: String? = null
    private var language: String? = null
    private var nameOrNull: String? = null
    private var guidOrNull: String? = null
    override var gamerProfileId: String? = null
    override var gamerAccessToken: String? = null
    override var loggingId: String? = null
    override val avatarUrl: String?
        get() = avatar
    override val isPrimaryProfile: Boolean
        get() = primary
    override val isProfilePinLocked: Boolean
        get() = pinLocked
    override val isKidsProfile: Boolean
        get() = kids
    override val primaryLanguage: String?
        get() = language
    /**
     * Throws NullPointerException when no name was set. The JSON constructor leaves it unset when
     * "name" is absent or null.
     */
    override val profileName: String
        get() = nameOrNull!!
    /**
     * Throws NullPointerException when no guid was set.
     */
    override val profileGuid: String
        get() = guidOrNull!!

    /**
     * gamerProfileId, gamerAccessToken and loggingId are not in the fragment, so they stay null on
     * this path. Each null Boolean flag becomes false.
     */
    constructor(profile: ProfileFields) {
        guidOrNull = profile.guid
        ucid = profile.userId
        nameOrNull = profile.name
        kids = profile.isKids ?: false
        pinLocked = profile.isPinLocked ?: false
        primary = profile.isAccountOwner ?: false
        language = profile.primaryLanguage
        // The avatar is kept only as its url string, and stays null when the fragment has no
        // avatar.
        avatar = profile.avatar?.url
        fullHandle = profile.publicIdentity?.handle?.fullHandle
        val handleDetails = profile.publicIdentityConfiguration?.onUPIConfiguration?.handleConfiguration?.onUPIHandleConfiguration
        // Unlike the JSON path, a handle configuration is built here only when min length, max
        // length and pattern are all present. isHandleRequired is passed through as it comes.
        if (handleDetails?.handleMinLength != null && handleDetails.handleMaxLength != null && handleDetails.handlePattern != null) {
            handleConfiguration = HandleConfiguration(
                handleDetails.handleMinLength!!,
                handleDetails.handleMaxLength!!,
                handleDetails.handlePattern!!,
                handleDetails.isHandleRequired
            )
        }
    }

    /**
     * isNull is true both for a missing key and for a JSON null, so each getter only runs on a
     * present value. A value of the wrong type throws JSONException, which ends parsing at that
     * key without reaching the caller. Example: with {"guid":"g","isPrimary":"maybe"}, guid
     * becomes "g" and name stays null, getBoolean throws on "maybe", and every later field keeps
     * its default.
     */
    constructor(json: JSONObject) {
        try {
            guidOrNull = if (!json.isNull("guid")) json.getString("guid") else null
            nameOrNull = if (!json.isNull("name")) json.getString("name") else null
            primary = if (!json.isNull("isPrimary")) json.getBoolean("isPrimary") else false
            pinLocked = if (!json.isNull("isPinLocked")) json.getBoolean("isPinLocked") else false
            kids = if (!json.isNull("isKids")) json.getBoolean("isKids") else false
            val jsonAvatar = if (!json.isNull("avatar")) json.getJSONObject("avatar") else null
            // An avatar object without "url" leaves avatar null, as if no avatar were given.
            if (jsonAvatar != null) avatar = if (!jsonAvatar.isNull("url")) jsonAvatar.getString("url") else null
            gamerProfileId =
                if (!json.isNull("profileGamingId")) json.getString("profileGamingId") else null
            gamerAccessToken =
                if (!json.isNull("gamerAccessToken")) json.getString("gamerAccessToken") else null
            loggingId =
                if (!json.isNull("profileLoggingId")) json.getString("profileLoggingId") else null
            language =
                if (!json.isNull("primaryLanguage")) json.getString("primaryLanguage") else null
            fullHandle = if (!json.isNull("fullHandle")) json.getString("fullHandle") else null
            ucid = if (!json.isNull("ucid")) json.getString("ucid") else null
            val jsonHandle =
                if (!json.isNull("handleConfiguration")) json.getJSONObject("handleConfiguration") else null
            if (jsonHandle != null) {
                // Missing lengths become -1 and a missing flag becomes false. handlePattern is
                // required: without it, handleConfiguration stays null.
                val minLength =
                    if (!jsonHandle.isNull("minHandleLength")) jsonHandle.getInt("minHandleLength") else -1
                val maxLength =
                    if (!jsonHandle.isNull("maxHandleLength")) jsonHandle.getInt("maxHandleLength") else -1
                val pattern =
                    if (!jsonHandle.isNull("handlePattern")) jsonHandle.getString("handlePattern") else null
                val isHandleRequired =
                    if (!jsonHandle.isNull("isHandleRequired")) jsonHandle.getBoolean("isHandleRequired") else false
                // Example: {"handlePattern":"p"} gives HandleConfiguration(-1, -1, "p", false).
                if (pattern != null) handleConfiguration =
                    HandleConfiguration(minLength, maxLength, pattern, isHandleRequired)
            }
        } catch (e: org.json.JSONException) {
        }
    }

    /**
     * Writes the same keys the JSON constructor reads, so the output can be fed back to it. guid
     * and name are omitted when unset.
     */
    override fun toString(): String {
        val root = JSONObject()
        try {
            root.put("guid", guidOrNull)
            // Optional strings are written only when init.JSONException accepts them. ucid below
            // uses a plain null check instead.
            if (init.JSONException(gamerProfileId)) root.put("profileGamingId", gamerProfileId)
            if (init.JSONException(loggingId)) root.put("profileLoggingId", loggingId)
            if (init.JSONException(gamerAccessToken)) root.put("gamerAccessToken", gamerAccessToken)
            root.put("name", nameOrNull)
            // The three flags are always written, including their false defaults.
            root.put("isPrimary", isPrimaryProfile)
            root.put("isPinLocked", isProfilePinLocked)
            root.put("isKids", isKidsProfile)
            if (init.JSONException(primaryLanguage)) root.put("primaryLanguage", primaryLanguage)
            if (init.JSONException(avatarUrl)) {
                val jsonAvatar = JSONObject()
                // root keeps a reference to jsonAvatar, so the url added on the next line still
                // appears in the output.
                root.put("avatar", jsonAvatar)
                jsonAvatar.put("url", avatarUrl)
            }
            if (init.JSONException(fullHandle)) root.put("fullHandle", fullHandle)
            if (ucid != null) root.put("ucid", ucid)
            val handleConfig = handleConfiguration
            if (handleConfig != null) {
                val jsonHandleConfig = JSONObject()
                // Lengths of -1 that came from the JSON constructor are written back as -1, so
                // they survive a round trip.
                jsonHandleConfig.put("minHandleLength", handleConfig.minLength)
                jsonHandleConfig.put("maxHandleLength", handleConfig.maxLength)
                jsonHandleConfig.put("handlePattern", handleConfig.pattern)
                jsonHandleConfig.put("isHandleRequired", handleConfig.isHandleRequired)
                root.put("handleConfiguration", jsonHandleConfig)
            }
        } catch (e: org.json.JSONException) {
        }
        // If a put throws, the keys written before it are still returned.
        return root.toString()
    }
}
