/*
 * Runs a screen where the user creates or changes the game handle of a profile. The fragment
 * observes a view model scoped to the activity. Each profile emission fills the avatar, name,
 * title and input field. Each keystroke runs local length and pattern checks, then asks the view
 * model to check availability, and the answer comes back as a UI event. Pressing the button sends
 * the text to the view model and shows a loading state; the set-handle event later restores the
 * button and either finishes the activity with RESULT_OK or shows an error dialog and reports the
 * status. The binding and view model are assigned in onCreateView, and every other method depends
 * on them being set.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.JSONException
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment
import com.netflix.mediaclient.util.AuthFailureError
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.IdentityFragmentBinding
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import com.netflix.nfgsdk.internal.playeridentity.IdentityStatus

class IdentityFragment : NetflixFragment() {
    private lateinit var binding: IdentityFragmentBinding
    private lateinit var viewModel: IdentityViewModel
    /**
     * Holds the last profile emitted by the view model; onHandleTextChanged compares input against
     * its handle to skip the availability request.
     */
    private var profile: UserProfile? = null
    /**
     * Becomes true on any text change seen by the watcher; onNetworkChange re-validates only when
     * it is set.
     */
    internal var handleEdited = false

    /**
     * True only when the fragment was created without saved state, so a recreated view keeps the
     * text the user typed instead of the profile's handle.
     */
    private var firstCreate = true

    /**
     * Kept so the previous watcher can be removed before a new one is added on each profile
     * emission.
     */
    private var handleTextWatcher: TextWatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IdentityFragmentBinding.inflate(inflater, container)

        // The view model is obtained from the activity's store, so it outlives view recreation and
        // is shared with anything else using the same activity and factory.
        activity?.let {
            viewModel = ViewModelProvider(
                it,
                IdentityViewModelFactory()
            )[IdentityViewModel::class.java]
        }

        firstCreate = savedInstanceState == null

        // Only the two result events are handled; any other event type is ignored here.
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is IdentityViewModel.Event.HandleAvailabilityResult -> {
                    updateHandleAvailability(event.status)
                }
                is IdentityViewModel.Event.SetHandleResult -> {
                    handleSetHandleResult(event.status)
                }
                else -> {}
            }
        }

        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            populateProfileFields(profile)
        }

        // Called after the observers are registered, so the profile that this request produces
        // reaches populateProfileFields.
        viewModel.fetchProfilesList()

        binding.handleToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.handleCreationButton.setOnClickListener {
            // When this returns false the view model is not called, and the click is handled like
            // a failed request with NetworkError status.
            val networkAvailable = AuthFailureError.valueOf(activity)
            if (networkAvailable) {
                viewModel.setHandle(binding.handleInputField.text.toString())
                // The button stays disabled and its label is collapsed horizontally while the
                // request runs; handleSetHandleResult undoes all three changes.
                binding.handleCreationButton.isEnabled = false
                binding.loadingIndicator.visibility = View.VISIBLE
                binding.handleCreationButton.textScaleX = 0.0f
            } else {
                handleSetHandleResult(SetHandleRequest.Result(IdentityStatus.NetworkError, null, null))
            }
        }
        return binding.root
    }

    private fun handleSetHandleResult(result: SetHandleRequest.Result?) {
        // Undoes the loading state first, so the button is usable again whatever the result,
        // including null.
        binding.handleCreationButton.isEnabled = true
        binding.loadingIndicator.visibility = View.GONE
        binding.handleCreationButton.textScaleX = 1.0f

        result?.let {
            val command: String
            val statusCode: String
            when (result.status) {
                IdentityStatus.Ok -> {
                    val returnIntent = Intent()
                    activity?.setResult(Activity.RESULT_OK, returnIntent)
                    activity?.finish()
                    // Returning here skips the status report at the end, so only failures are
                    // reported.
                    return
                }
                IdentityStatus.NetworkError -> {
                    val title = getString(R.string.error_no_network_title)
                    val message = getString(R.string.error_no_network_message)
                    showErrorDialog(title, message)
                    statusCode = StatusCode.NETWORK_ERROR.valueOf().toString()
                    command = "error_set_handle_no_network"
                }
                IdentityStatus.ServerInternalError, IdentityStatus.ServerUnavailableError -> {
                    val title = getString(R.string.error_login_failure_unknown_title)
                    val message = getString(R.string.error_login_failure_unknown_message)
                    showErrorDialog(title, message)
                    statusCode = StatusCode.SERVER_ERROR.valueOf().toString()
                    command = "error_set_handle_server_unavailable"
                }
                else -> {
                    command = "error_set_handle_server_other"
                    val jsonError = result.alert
                    if (activity is NetflixActivity) {
                        // Each text falls back to a generic resource when the alert or its
                        // localized field chain yields null.
                        val dialogTitle =
                            jsonError?.title?.localizedStringFields?.NetworkError()
                                ?: getString(R.string.handle_error_dialog_title)
                        val dialogMessage =
                            jsonError?.message?.localizedStringFields?.NetworkError()
                                ?: getString(R.string.handle_error_dialog_message_generic)
                        val errorCodeValue = jsonError?.errorCode?.toInt()
                        // Only three known handle error codes are recognized; any other code, or a
                        // missing one, leaves errorCode null and the message is shown unchanged.
                        val errorCode = when {
                            errorCodeValue == StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.valueOf() -> StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR
                            errorCodeValue == StatusCode.PUBLIC_HANDLE_MODERATION_ERROR.valueOf() -> StatusCode.PUBLIC_HANDLE_MODERATION_ERROR
                            errorCodeValue == StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR.valueOf() -> StatusCode.PUBLIC_HANDLE_UNAVAILABLE_ERROR
                            else -> null
                        }
                        // Example: if the alert code equals PUBLIC_HANDLE_MODERATION_ERROR's
                        // value, the message becomes the alert message, then init.NetworkError,
                        // then the error_code string formatted with that value.
                        val dialogMessageWithErrorCode = errorCode?.let {
                            "$dialogMessage${init.NetworkError}${getString(R.string.error_code, "${errorCode.valueOf()}")}"
                        } ?: dialogMessage
                        val dialogButton =
                            jsonError?.dismissAction?.label?.localizedStringFields?.NetworkError()
                                ?: getString(R.string.label_ok)

                        (activity as NetflixActivity).displayServiceAgentDialog(
                            dialogTitle, dialogMessageWithErrorCode, dialogButton, {}, true
                        )
                    }
                    // Reports the alert's own code string when present, otherwise the UNKNOWN
                    // code.
                    statusCode = result.alert?.errorCode
                        ?: StatusCode.UNKNOWN.valueOf().toString()
                }
            }
            // Reached by every non-Ok branch, each of which has assigned both command and
            // statusCode.
            JSONException.NetworkError(ErrorType.network, command, statusCode, true)
        }
    }

    /**
     * A null title falls back to the generic handle error title; the cast assumes the host is a
     * NetflixActivity.
     */
    private fun showErrorDialog(title: String?, message: String) {
        (activity as NetflixActivity).displayServiceAgentDialog(
                title ?: getString(R.string.handle_error_dialog_title),
                message, {}, true
        )
    }

    /**
     * Runs on every profile emission, including a null profile; for null, only the description,
     * the watcher and the focus listener are updated.
     */
    private fun populateProfileFields(profile: UserProfile?) {
        this.profile = profile
        if (profile != null) {
            binding.profileAvatar.profileName.text = profile.profileName
            binding.profileAvatar.profileHandle.text = getString(R.string.game_handle_hint)
            binding.profileAvatar.profileHandleContainer.visibility = View.VISIBLE
            // On the first emission the watcher is added further down, after this setText, so
            // filling in the current handle does not mark the field edited or start a check.
            if (firstCreate) {
                // only set the text on first creation
                binding.handleInputField.setText(profile.fullHandle)
            }
            activity?.let {
                    Glide.with(it)
                    .load(profile.avatarUrl)
                    .into(binding.profileAvatar.avatar)
            }
            // An empty or missing handle means the user is creating one, so the button and title
            // use creation wording; otherwise they use management wording.
            binding.handleCreationButton.text =  if (profile.fullHandle.isNullOrEmpty()) {
                getText(R.string.handle_creation_button_text)
            } else {
                getText(R.string.manage_handle_save_button)
            }
            binding.handleToolbar.title = if (profile.fullHandle.isNullOrEmpty()) {
                getText(R.string.create_game_handle_title)
            } else {
                getText(R.string.manage_game_handle_title)
            }
        }

        // Reads the field rather than the parameter, which is the same value after the assignment
        // above; with no profile the creation text is used with an empty name.
        @StringRes val descriptionStringRes = if (this.profile?.fullHandle.isNullOrEmpty()) {
            R.string.handle_creation_description_text
        } else {
            R.string.handle_management_description_text
        }
        // The resource string is parsed as HTML, so any markup in it becomes styled spans in the
        // description.
        val spannedDescription: Spanned = Html.fromHtml(
            getString(descriptionStringRes, this.profile?.profileName ?: ""), FROM_HTML_MODE_LEGACY
        )
        binding.handleDesc.text = spannedDescription

        // The tap-to-open interstitial is wired only while the profile has no handle.
        if (this.profile?.fullHandle.isNullOrEmpty()) {
            binding.handleDesc.setOnClickListener {
                activity?.let {
                    InterstitialDialogFragment().show(it.supportFragmentManager, InterstitialDialogFragment.TAG)
                }
            }
        }

        // Without this removal every profile emission would stack another watcher, and each
        // keystroke would run validation once per watcher.
        handleTextWatcher?.let { binding.handleInputField.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) { }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                handleEdited = true
                onHandleTextChanged(p0.toString())
            }
        }
        handleTextWatcher = watcher
        binding.handleInputField.addTextChangedListener(watcher)

        // Padding is converted from dp with the system display metrics; for example 16 dp at
        // density 2.0 gives 32 px.
        binding.handleInputField.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus && binding.handleInputField.text.isNullOrEmpty()) {
                // Collapsed padding applies only when the field has lost focus and is empty.
                binding.handleTextInputLayout.setPadding( // initial padding
                    TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(), // left
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt(), // top
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(), // right
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt() // bottom
                )
            } else {
                // Any other state, focused or holding text, uses the larger padding.
                binding.handleTextInputLayout.setPadding( // padding when focused or text entered
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                    ).toInt(), // left
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    ).toInt(), // top
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                    ).toInt(), // right
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    ).toInt() // bottom
                )
            }
        }
    }

    /**
     * Order of checks: empty, too short, too long, pattern, same as current handle, then remote
     * availability; the first that applies returns.
     */
    internal fun onHandleTextChanged(text: String) {
        // The counter shows the raw character count, for example "abc" gives 3.
        binding.handleTextCounter.text = getString(R.string.handle_character_counter, "${text.length}")

        // Any earlier availability request is cancelled first, so a late reply for old text cannot
        // overwrite the state for the current text.
        viewModel.cancelHandleAvailabilityCheck()

        when(text.length) {
            // Empty input clears the helper text and error styling and disables the button without
            // showing an error.
            0 -> {
                viewModel.cancelHandleAvailabilityCheck()
                binding.handleHelperText.text = ""
                binding.handleHelperText.setTextColor(resources.getColor(R.color.primary_text_color, null))
                binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_text_background)
                binding.loadingView?.visibility = View.GONE
                binding.handleCreationButton.isEnabled = false
                return
            }

            in 1 until viewModel.minLength -> {
                // The local error is wrapped in a result and passed through the view model's
                // session calls, so it is reported the same way as a remote result.
                viewModel.startValidateInputCLSession()
                val errorType = IdentityStatus.ValidationError
                val alertFields = viewModel.createAlertFieldsWithErrorCodeForCL("${StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.valueOf()}")
                val errorResult = CheckHandleAvailabilityRequest.Result(
                        errorType,
                        alertFields
                )
                showHandleError(errorResult, IdentityViewModel.HandleCheckError.TOO_SHORT_COUNT)
                viewModel.endValidateInputCLSession(errorResult)
                return
            }
            in viewModel.maxLength+1 .. Int.MAX_VALUE -> {
                val errorType = IdentityStatus.ValidationError
                val alertFields = viewModel.createAlertFieldsWithErrorCodeForCL("${StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.valueOf()}")
                val errorResult = CheckHandleAvailabilityRequest.Result(
                        errorType,
                        alertFields
                )
                viewModel.startValidateInputCLSession()
                showHandleError(errorResult, IdentityViewModel.HandleCheckError.MAX_COUNT_EXCEEDED)
                viewModel.endValidateInputCLSession(errorResult)
                return
            }
            else -> {}
        }

        // The pattern is checked only after the length is within range.
        if (!viewModel.regex.matches(text)) {
            val errorType = IdentityStatus.ValidationError
            val alertFields = viewModel.createAlertFieldsWithErrorCodeForCL("${StatusCode.PUBLIC_HANDLE_REGEX_VALIDATION_ERROR.valueOf()}")
            val errorResult = CheckHandleAvailabilityRequest.Result(
                    errorType,
                    alertFields
            )
            viewModel.startValidateInputCLSession()
            showHandleError(errorResult, IdentityViewModel.HandleCheckError.INVALID_CHAR)
            viewModel.endValidateInputCLSession(errorResult)
            return
        }

        // The comparison ignores case, so "Alex" against a current handle of "alex" is shown as
        // available without any request.
        if (profile?.fullHandle?.equals(text, true) == true) {
            // if it's the current handle, then we don't need to check
            showHandleAvailable()
            return
        }

        // Shows the checking state and keeps the button disabled until updateHandleAvailability
        // receives the answer.
        binding.handleHelperText.text = getString(R.string.handle_checking_text)
        binding.handleHelperText.setTextColor(resources.getColor(R.color.primary_text_color, null))
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_text_background)
        binding.loadingView?.visibility = View.VISIBLE
        binding.handleCreationButton.isEnabled = false

        viewModel.checkHandleAvailability(text)
    }

    /**
     * A localized message in the result's alert wins; the text chosen from the error kind is used
     * only when that chain yields null.
     */
    private fun showHandleError(result: CheckHandleAvailabilityRequest.Result?, error: IdentityViewModel.HandleCheckError) {
        val errorString = result?.alert?.message?.localizedStringFields?.NetworkError() ?:
            when(error) {
                IdentityViewModel.HandleCheckError.INVALID_CHAR  -> getString(R.string.handle_error_invalid_character)
                IdentityViewModel.HandleCheckError.MAX_COUNT_EXCEEDED -> getString(R.string.handle_error_dialog_message_long, viewModel.maxLength)
                IdentityViewModel.HandleCheckError.TOO_SHORT_COUNT -> getString(R.string.handle_error_dialog_message_short, viewModel.minLength)
                // Gives an empty helper text unless the alert supplies a message.
                IdentityViewModel.HandleCheckError.HIDE_ERROR -> ""
                else -> getString(R.string.handle_error_not_available)
            }

        binding.handleHelperText.text = errorString
        // HIDE_ERROR does not block the user: no error styling, and the button stays enabled.
        if (error == IdentityViewModel.HandleCheckError.HIDE_ERROR) {
            binding.handleCreationButton.isEnabled = true
        } else {
            binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_error_background)
            binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_error, null))
            binding.handleCreationButton.isEnabled = false
        }
        binding.loadingView?.visibility = View.GONE
    }

    private fun showHandleAvailable() {
        binding.handleHelperText.text = getString(R.string.handle_available_text)
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_available_background)
        binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_available, null))
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = true
    }

    /**
     * Re-runs the full validation on the current text, which also cancels any pending check;
     * untouched input is left alone.
     */
    fun onNetworkChange() {
        if (handleEdited) {
            onHandleTextChanged(binding.handleInputField.text.toString())
        }
    }

    private fun updateHandleAvailability(result: CheckHandleAvailabilityRequest.Result?) {
        result?.let {
            // Network and server failures map to HIDE_ERROR, so a failed availability check still
            // lets the user submit; unavailable, moderation and unknown map to the not-available
            // message.
            when (result.status) {
                IdentityStatus.Ok -> showHandleAvailable()
                IdentityStatus.ValidationError -> {
                    showHandleError(result, IdentityViewModel.HandleCheckError.INVALID_CHAR)
                }
                IdentityStatus.NetworkError,
                IdentityStatus.ServerInternalError,
                IdentityStatus.ServerUnavailableError -> {
                    showHandleError(result, IdentityViewModel.HandleCheckError.HIDE_ERROR)
                }
                IdentityStatus.UnavailableError,
                IdentityStatus.ModerationError,
                IdentityStatus.Unknown -> {
                    showHandleError(result, IdentityViewModel.HandleCheckError.NOT_AVAILABLE)
                }
                else -> {
                }
            }
        }
    }

    /**
     * newInstance takes no arguments; all data comes from the view model.
     */
    companion object {
        const val TAG = "IdentityFragment"

        fun newInstance(): IdentityFragment {
            return IdentityFragment()
        }
    }
}
