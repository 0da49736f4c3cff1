/*
 * Shows a row of avatars for the profiles and a details area for one selected profile. setProfiles
 * rebuilds the row and tags each avatar with its profile guid. updateUIForSelectedProfile matches
 * avatars by that tag and details by a lookup in the stored list, so both must come from the same
 * setProfiles call. A tap updates the selection before the listener hears of it.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.databinding.ProfileItemAvatarBinding
import com.netflix.nfgsdk.databinding.ProfileItemHandleNameBinding

/**
 * The menu's profile switcher: a row of avatars (profile_item_avatar) with the selected profile's
 * name, handle and lock below it (profile_item_handle_name). A tap selects the avatar and tells the
 * listener.
 */
class ProfileSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnProfileSelectedListener {
        fun onProfileSelected(profileInfo: UserProfile, avatarView: View?)
    }

    /**
     * Holds only the avatar items; setProfiles empties and refills it.
     */
    private val avatarRow = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }
    private val selectedDetails: ProfileItemHandleNameBinding
    /**
     * Kept so updateUIForSelectedProfile can find a profile's details from a guid.
     */
    private var profiles: List<UserProfile> = emptyList()
    private var listener: OnProfileSelectedListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The avatar row is added first and the details second, which puts the details below the
        // avatars.
        addView(avatarRow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        selectedDetails = ProfileItemHandleNameBinding.inflate(LayoutInflater.from(context), this)
        addView(selectedDetails.root)
    }

    fun setProfileSelectedListener(listener: OnProfileSelectedListener?) {
        this.listener = listener
    }

    /**
     * If current is not in profiles, no avatar is selected and the details are cleared.
     */
    fun setProfiles(profiles: List<UserProfile>, current: UserProfile) {
        this.profiles = profiles
        // Earlier avatars are dropped, so repeated calls do not stack rows.
        avatarRow.removeAllViews()
        val inflater = LayoutInflater.from(context)
        profiles.forEach { profile ->
            val item = ProfileItemAvatarBinding.inflate(inflater, avatarRow)
            // The tag links the view to its profile for the selection loop below.
            item.root.tag = profile.profileGuid
            item.avatar.showImage(profile.avatarUrl)
            item.avatar.contentDescription = profile.profileName
            // The selection is shown before the listener runs, so the row reflects the tap
            // whatever the listener does.
            item.root.setOnClickListener {
                updateUIForSelectedProfile(profile.profileGuid)
                listener?.onProfileSelected(profile, item.avatar)
            }
            avatarRow.addView(item.root)
        }
        updateUIForSelectedProfile(current.profileGuid)
    }

    /**
     * Marks the avatar of the profile with this guid as selected and shows that profile's details;
     * a guid not in the list selects nothing and empties the details.
     */
    fun updateUIForSelectedProfile(guid: String) {
        for (i in 0 until avatarRow.childCount) {
            val item = avatarRow.getChildAt(i)
            // The tag is compared with equals, so exactly the avatars carrying this guid are
            // marked.
            item.isSelected = item.tag == guid
        }
        // With duplicate guids the first profile's details are shown.
        val selected = profiles.firstOrNull { it.profileGuid == guid }
        selectedDetails.name.text = selected?.profileName
        selectedDetails.handleName.text = selected?.fullHandle
        // A null or empty handle hides the whole container. For example, a profile with handle ""
        // shows only its name.
        selectedDetails.handleNameContainer.visibility =
            if (selected?.fullHandle.isNullOrEmpty()) View.GONE else View.VISIBLE
        selectedDetails.profileIconLock.visibility =
            if (selected?.isProfilePinLocked == true) View.VISIBLE else View.GONE
    }
}
