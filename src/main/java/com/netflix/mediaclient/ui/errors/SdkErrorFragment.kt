package com.netflix.mediaclient.ui.errors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.init
import com.netflix.mediaclient.util.removeIfExclusiveContext
import com.netflix.mediaclient.util.removeIfExclusiveContext.toBundle
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.SdkErrorFragmentBinding

/**
 * The error screen's content: a title and message for the status, followed by its error code,
 * and two actions. A required app update offers the store (and ends the game when declined); a
 * network failure and any other error offer a retry of the auth check or closing the screen. The
 * status' own message is shown when the status asks for it. The hosting activity is the Listener.
 */
class SdkErrorFragment : Fragment() {

    interface Listener {
        fun onFinish()
        fun onKillApp(reason: String)
        fun onGoPlayStoreAndRetry()
        fun onRetry()
    }

    private var binding: SdkErrorFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SdkErrorFragmentBinding.inflate(inflater, container)
        this.binding = binding
        val status = removeIfExclusiveContext.statusFromBundle(
            arguments ?: Bundle(), StatusCode.INTERNAL_ERROR.valueOf()
        )
        val listener = activity as? Listener
        val code = status.JSONException()
        val title: Int
        val message: Int
        if (code == StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED) {
            title = R.string.error_game_update_title
            message = R.string.error_game_update_message
            binding.primaryActionButton.setText(R.string.error_game_update_cta)
            binding.primaryActionButton.setOnClickListener { listener?.onGoPlayStoreAndRetry() }
            binding.secondaryActionButton.setOnClickListener { listener?.onKillApp("Game update required") }
        } else {
            if (status.values()) {
                title = R.string.error_no_network_title
                message = R.string.error_no_network_message
            } else {
                title = R.string.sdk_error_title
                message = R.string.error_login_failure_unknown_message
            }
            binding.primaryActionButton.setOnClickListener { listener?.onRetry() }
            binding.secondaryActionButton.setOnClickListener { listener?.onFinish() }
        }
        binding.titleTextView.setText(title)
        val shownMessage = status.AuthFailureError()?.takeIf { status.Request() && it.isNotEmpty() } ?: getString(message)
        binding.messageTextView.text =
            shownMessage + init.NetworkError + getString(R.string.error_code, code.valueOf().toString())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(status: Status) = SdkErrorFragment().apply {
            arguments = status.toBundle()
        }
    }
}
