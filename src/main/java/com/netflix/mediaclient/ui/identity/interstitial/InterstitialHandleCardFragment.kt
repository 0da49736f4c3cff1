/*
 * Shows a fixed sample profile card: onCreateView inflates the layout binding, fills the avatar
 * image, profile name and handle from bundled resources, shows the handle icon and returns the
 * root view.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.InterstitialHandleCardBinding

class InterstitialHandleCardFragment : Fragment() {

    /**
     * Holds the binding only while the view exists; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var binding: InterstitialHandleCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InterstitialHandleCardBinding.inflate(inflater, container)
        return binding!!.run {
            profileAvatar.avatar.setImageResource(R.drawable.super_gal)
            profileAvatar.profileName.text = getString(R.string.intersititial_handle_card_profile_name)
            profileAvatar.profileHandle.text = getString(R.string.handle_example_sassycat)
            profileAvatar.iconHandle.visibility = View.VISIBLE
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained while the fragment
        // lives on.
        binding = null
    }

    companion object {
        val TAG: String
            get() = "InterstitialHandleCardFragment_TAG"
    }
}
