/*
 * Displays a static social card taken wholly from its inflated layout, with nothing set in code;
 * onCreateView stores the binding and returns its root.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netflix.nfgsdk.databinding.InterstitialSocialCardBinding

class InterstitialSocialCardFragment : Fragment() {

    private var binding: InterstitialSocialCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InterstitialSocialCardBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release the binding once the view is destroyed; it is reassigned if onCreateView runs
        // again.
        binding = null
    }

    companion object {
        val TAG: String
            get() = "InterstitialSocialCardFragment_TAG"
    }
}
