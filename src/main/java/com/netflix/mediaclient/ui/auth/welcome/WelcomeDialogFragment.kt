/*
 * Shows a welcome dialog over a transparent window whose button tells the activity-scoped
 * SdkAuthViewModel to handle the welcome call-to-action and then dismisses the dialog. The view
 * model comes from the host activity's ViewModelProvider in onCreateView, so it is shared with
 * other components of that activity, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.netflix.mediaclient.ui.auth.welcome

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.nfgsdk.databinding.WelcomeGamesLayoutBinding

/**
 * Fragment that represents the welcome dialog.
 */
class WelcomeDialogFragment : AppCompatDialogFragment() {
    private var binding: WelcomeGamesLayoutBinding? = null
    private var authViewModel: SdkAuthViewModel? = null

    private fun handleCtaClick(view: View) {
        authViewModel?.handleWelcomeCta()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WelcomeGamesLayoutBinding.inflate(inflater, container)
        // The dialog window's own background is made transparent so only the inflated layout's
        // drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With no activity attached, authViewModel stays null and a button click only dismisses
        // the dialog.
        activity?.let {
            authViewModel = ViewModelProvider(
                it,
                SdkAuthViewModelFactory()
            ).get(SdkAuthViewModel::class.java)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion relies on onCreateView having set the binding before this runs.
        binding!!.button.setOnClickListener { handleCtaClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // itself lives on.
        this.binding = null
    }

    companion object {
        val TAG = "WelcomeFragment_TAG"
    }
}
