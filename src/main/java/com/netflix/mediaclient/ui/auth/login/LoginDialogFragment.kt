/*
 * Runs a login dialog that takes an email or phone number and a password, checks them locally, and
 * passes them to the activity-scoped SdkAuthViewModel to sign in. onCreateView inflates the
 * binding and subscribes to the view model's error events and country code. onViewCreated then
 * copies views out of that binding and wires focus, text, toggle and button listeners, so it
 * relies on onCreateView having set binding first. A submit goes through submitLogin, which swaps
 * the form for a progress view and fetches a recaptcha result before calling login. Failures
 * return through navigateTo and are turned into inline field errors by showError, while the stored
 * country and phone codes travel with each login call.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.d.NetworkUtils.Companion.hideKeyboard
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.ui.auth.RecaptchaManager
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.mediaclient.ui.auth.login.phone.CountryFlagPicker
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.init
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.LoginLayoutBinding

/**
 * View references are copied out of binding in onViewCreated and kept in nullable fields, and
 * listeners reach the views through these fields with safe calls.
 */
class LoginDialogFragment : AppCompatDialogFragment() {
    private var emailField: EditText? = null
    /**
     * Whether the password is currently shown as plain text. It starts false, so the first toggle
     * click unmasks the field, and only the toggle listener flips it.
     */
    private var passwordShown = false
    private var contentLayout: View? = null
    var emailContainer: View? = null
    var passwordContainer: View? = null
    private var signingInView: View? = null
    private var statusText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var recaptchaDisclaimer: RecaptchaDisclaimer? = null
    var countryFlagPicker: CountryFlagPicker? = null
    /**
     * Last value passed to onCountryCodeChanged and sent with every login. It stays null until a
     * country is observed or phone-like text is typed.
     */
    private var countryCode: String? = null
    /**
     * Formatted phone code derived from countryCode. It is reset to null whenever the code has no
     * match in the view model's countries list.
     */
    private var phoneCode: String? = null
    /**
     * Email or phone text captured by the most recent submit.
     */
    private var email: String? = null
    private var recaptchaManager: RecaptchaManager? = null

    // Activity-scoped view model that performs the login and reports errors through navigateTo
    var authViewModel: SdkAuthViewModel? = null

    /**
     * Set in onCreateView and cleared in onDestroyView. The !! uses in onCreateView and
     * onViewCreated depend on that lifecycle order.
     */
    private var binding: LoginLayoutBinding? = null
    var emailErrorText: TextView? = null
    var passwordErrorText: TextView? = null
    var passwordToggleText: TextView? = null
    var primaryButton: NetflixTextButton? = null
    var secondaryButton: NetflixTextButton? = null
    var switchToPasswordButton: NetflixTextButton? = null
    var passwordField: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginLayoutBinding.inflate(inflater, container)
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        activity?.let {
            // The provider is keyed on the activity, so this dialog gets the same SdkAuthViewModel
            // instance as the rest of that activity, and it outlives the dialog.
            authViewModel = ViewModelProvider(it, SdkAuthViewModelFactory()).get(SdkAuthViewModel::class.java)
            // Observed with the fragment as lifecycle owner. Only ShowError events are acted on
            // here.
            authViewModel?.navigateTo?.observe(this) { event ->

                if (event is SdkAuthViewModel.Event.ShowError) {

                    // A null status falls back to NetworkError.valueOf, so the mapping and the log
                    // below always have a status.
                    val status = event.status ?: NetworkError.valueOf

                    // Only three statuses produce inline errors: cancelSession means an
                    // unrecognized email, flush a wrong password and resetState a wrong phone
                    // number. Any other status shows nothing inline but is still logged.
                    if (NetworkError.cancelSession == status) {
                        showError(StatusCode.ERROR_UNRECOGNIZED_EMAIL)
                    } else if (NetworkError.flush == status) {
                        showError(StatusCode.ERROR_INCORRECT_PASSWORD)
                    } else if (NetworkError.resetState == status) {
                        showError(StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER)
                    }

                    // Every ShowError is logged as a sign-in failure with the password auth type,
                    // whichever branch ran above.
                    Logger.logEvent(
                            SignedInFailedWithErrors(
                                    ErrorDetails(status.JSONException().valueOf().toString(), status.JSONException().name, true, null, null),
                                    AuthType.password)
                    )
                }
            }

            // Null values are skipped, so the last stored country code stays in place when the
            // live value is cleared.
            authViewModel?.currentCountryCode?.observe(this) {
                if (it != null) {
                        onCountryCodeChanged(it.id)
                }
            }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are read here rather than in onCreateView. binding is non-null at this point
        // because onCreateView assigned it.
        emailField = binding!!.loginForm.loginEmail
        passwordField = binding!!.loginForm.loginPassword
        emailContainer = binding!!.loginForm.emailHolder
        passwordContainer = binding!!.loginForm.passwordHolder
        contentLayout = binding!!.loginForm.root.apply {
            // The form never shrinks below the login_dialog_width dimension.
            minWidth = resources.getDimensionPixelOffset(R.dimen.login_dialog_width)
        }

        primaryButton = binding!!.loginForm.loginActionBtn
        secondaryButton = binding!!.loginForm.loginActionForgotPass

        signingInView = binding!!.loginStatusGroup
        progressBar = binding!!.root.findViewById(R.id.loading_view)
        statusText = binding!!.loginStatusMessage
        passwordToggleText = binding!!.loginForm.showPassword
        passwordErrorText = binding!!.loginForm.passwordInlineError
        emailErrorText = binding!!.loginForm.emailInlineError
        recaptchaDisclaimer = binding!!.loginForm.recaptchaDisclaimer
        switchToPasswordButton = binding!!.loginForm.recaptchaDisclaimerCta
        countryFlagPicker = binding!!.loginForm.countryPicker

        // The selector opens only if no fragment with the same tag is already showing, so repeated
        // taps don't stack dialogs.
        countryFlagPicker?.setOnClickListener {
            activity?.let {
                if (it.supportFragmentManager.findFragmentByTag("CountrySelectorTakeoverDialogFragment") == null) {
                    // Preselects the view model's current country, then falls back to the app
                    // locale's country. The result may be null if neither is available.
                    val countryCode: String? = authViewModel?.currentCountryCode?.value?.id
                        ?: authViewModel?.getCurrentAppLocale(it)?.country
                    CountrySelectorTakeoverDialogFragment.newInstance(countryCode)
                        .show(it.supportFragmentManager, "CountrySelectorTakeoverDialogFragment")
                }
            }
        }

        // Email takes focus first. Each container's selected state mirrors its field's focus, so
        // the container can render a selected look.
        emailField?.also {
            it.requestFocus()
            emailContainer?.isSelected = it.hasFocus()
            it.setOnFocusChangeListener { _, hasFocus ->
                emailContainer?.isSelected = hasFocus
            }
        }

        passwordContainer?.isSelected = passwordField?.hasFocus() == true
        passwordField?.setOnFocusChangeListener { _, _ ->
            passwordContainer?.isSelected = passwordField?.hasFocus() == true
        }

        emailField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }

            // Any edit clears the inline email error. Text of two or more characters made only of
            // digits, spaces, plus signs, parentheses, dots and hyphens counts as a phone number.
            // On each such edit the picker is shown and the country is set from the app locale.
            // For example, "+1" shows the picker, while "1" or "a1" hides it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emailErrorText?.visibility = View.GONE
                emailContainer?.setBackgroundResource(R.drawable.login_input_background)
                val newCharacter = s.toString()
                if (newCharacter.matches("^[\\d+().\\- ]+$".toRegex()) && newCharacter.length > 1) {
                    context?.let { context ->
                        authViewModel?.getCurrentAppLocale(context)?.country?.let {
                            onCountryCodeChanged(it)
                        }
                    }
                    countryFlagPicker?.visibility = View.VISIBLE
                } else {
                    countryFlagPicker?.visibility = View.GONE
                }
            }

        })

        passwordField?.apply {
            // Submits on the layout's ime_action_login id, IME_NULL (an Enter key) or
            // IME_ACTION_DONE. Returning true consumes the action; false leaves it to default
            // handling.
            setOnEditorActionListener { _, actionId, keyEvent ->
                if (com.netflix.mediaclient.NetworkError.isEnabled()) {
                    com.netflix.mediaclient.NetworkError.info(TAG, "Editor action: $actionId, keyEvent: $keyEvent")
                }
                if (actionId == resources.getInteger(R.integer.ime_action_login) || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin()
                    true
                } else {
                    false
                }
            }
        }
        passwordField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }

            // The inline password error clears once the field is empty or has reached
            // MIN_PASSWORD_CHARS. With 1 to 3 characters, an error already showing stays. The
            // show/hide toggle appears only while there is text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val isTextEmpty = passwordField != null && passwordField!!.length() == 0
                val passwordLengthCount = passwordField?.text?.length ?: 0
                if (isTextEmpty || passwordLengthCount >= MIN_PASSWORD_CHARS) {
                    passwordErrorText?.visibility = View.GONE
                    passwordContainer?.setBackgroundResource(R.drawable.login_input_background)
                }
                if (passwordField?.text.toString().isNotEmpty()) {
                    passwordToggleText?.visibility = View.VISIBLE
                } else {
                    passwordToggleText?.visibility = View.GONE
                }
            }
        })

        // Setting the transformation to null shows plain text, and PasswordTransformationMethod
        // masks it again. In both cases the cursor is put back at the end of the text.
        passwordToggleText?.setOnClickListener {
            if (!passwordShown) {
                passwordField?.transformationMethod = null
                if (passwordField?.text != null) {
                    passwordField?.setSelection(passwordField?.text!!.length)
                }
                passwordToggleText?.text = getString(R.string.login_password_hide_label)
                passwordShown = true
            } else {
                passwordField?.transformationMethod = PasswordTransformationMethod()
                if (passwordField?.text != null) {
                    passwordField?.setSelection(passwordField?.text!!.length)
                }
                passwordToggleText?.text = getString(R.string.login_password_show_label)
                passwordShown = false
            }
        }

        // A password shorter than MIN_PASSWORD_CHARS is marked and focused first. submitLogin is
        // still called and runs its own checks, which stop the login in that case.
        binding!!.loginForm.loginActionBtn.setOnClickListener {
            if (passwordField?.text.toString().length < MIN_PASSWORD_CHARS) {
                passwordErrorText?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordField?.requestFocus()
            }
            submitLogin()
        }

        // The help intent starts only if some activity can handle it, because startActivity would
        // throw when nothing resolves.
        binding!!.loginForm.loginActionForgotPass.setOnClickListener {
            val helpIntent = Intent(Intent.ACTION_VIEW, LOGIN_HELP_URL)
            var context: Context? = activity
            if (context != null && helpIntent.resolveActivity(context.packageManager) != null) {
                startActivity(helpIntent)
            }
        }

        // Same resolve guard, for the general help page.
        binding!!.loginForm.loginActionHelp.setOnClickListener {
            val helpIntent = Intent(Intent.ACTION_VIEW, HELP_URL)
            var context: Context? = activity
            if (context != null && helpIntent.resolveActivity(context.packageManager) != null) {
                startActivity(helpIntent)
            }
        }

        // Null when no activity is attached. The disclaimer is then hidden, and submitLogin never
        // reaches login, because that call sits inside the recaptcha callback.
        recaptchaManager = activity?.let { RecaptchaManager(it) }

        recaptchaDisclaimer?.apply {
            visibility = if (recaptchaManager != null && recaptchaManager!!.canDoRecaptcha()) View.VISIBLE else View.GONE
            // Expanding the disclaimer hides the form, its buttons and both error texts, shows
            // switchToPasswordButton and hides the keyboard.
            onExpandListener = {
                emailContainer?.visibility = View.GONE
                passwordContainer?.visibility = View.GONE
                primaryButton?.visibility = View.GONE
                secondaryButton?.visibility = View.GONE
                emailErrorText?.visibility = View.GONE
                passwordErrorText?.visibility = View.GONE
                switchToPasswordButton?.visibility = View.VISIBLE
                this@LoginDialogFragment.hideKeyboard()
            }
        }

        // Undoes the expand listener's hiding. The error texts stay hidden until the next error
        // sets them visible.
        switchToPasswordButton?.setOnClickListener {
            emailContainer?.visibility = View.VISIBLE
            passwordContainer?.visibility = View.VISIBLE
            primaryButton?.visibility = View.VISIBLE
            secondaryButton?.visibility = View.VISIBLE
            switchToPasswordButton?.visibility = View.GONE
            recaptchaDisclaimer?.setupClickableLearnMore()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Focus returns to the email field every time the dialog resumes.
        emailField?.requestFocus()
    }

    /**
     * Releases the binding reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Validates form input and submits the login request.
     */
    fun submitLogin() {
        // Reset errors
        emailField?.error = null
        passwordField?.error = null

        // Store values at the time of the login attempt.
        email = emailField?.text.toString()
        // Kept as a val so the recaptcha callback sends the text read now, even if the field or
        // the email field changes before the callback runs.
        val emailInput = email
        val password = passwordField?.text.toString()

        // cancel collects failures from both checks. focusView ends on the last failing field, so
        // the email field gets focus when both fail.
        var cancel = false
        var focusView: View? = null

        // Validate for a valid password
        if (init.NetworkError(password)
                || password.length < MIN_PASSWORD_CHARS) {
            // Reached when init.NetworkError reports the password or it is under
            // MIN_PASSWORD_CHARS. For example, "abc" (3 characters) fails and "abcd" (4) passes
            // the length check.
            passwordErrorText?.text = getString(R.string.label_password_inline_error)
            focusView = passwordField
            cancel = true
        }

        // Validate email/phone input
        if (init.NetworkError(emailInput)) {
            // The same field holds an email or a phone number, and only init.NetworkError is
            // checked here.
            emailErrorText?.text = getString(R.string.invalid_email)
            focusView = emailField
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView?.requestFocus()
        } else {
            // Show a progress spinner and perform the user login attempt.
            statusText?.setText(R.string.login_progress_signing_in)
            // Hides the soft keyboard using the password field's window token before the form is
            // hidden.
            passwordField?.apply {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
            }
            // Replaces the form with the status text and spinner. reset() turns this back off.
            setLoading(true)

            recaptchaManager?.canDoRecaptcha()
            // Login waits for the recaptcha callback and takes its response time, token and error
            // from the callback result. phoneCode and countryCode are whatever
            // onCountryCodeChanged stored last.
            recaptchaManager?.getRecaptcha {
                authViewModel?.login(LoginParams(emailInput, password, phoneCode, countryCode, false, it.responseTime, it.token, it.error, com.netflix.mediaclient.service.user.NetworkError.SIZE_320))
            }

        }
    }

    /**
     * Shows the status group and spinner while hiding the form content, or the reverse.
     */
    private fun setLoading(isLoading: Boolean) {
        signingInView?.visibility = if (isLoading) View.VISIBLE else View.GONE
        progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
        contentLayout?.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    /**
     * Puts an inline error under the email or password field, gives the field an error background
     * and focuses it. Codes that are not listed do nothing, and within this class only three codes
     * are passed in, all from the navigateTo observer.
     */
    private fun showError(statusCode: StatusCode) {
        when (statusCode) {
            StatusCode.ERROR_UNRECOGNIZED_EMAIL,
            StatusCode.ERROR_UNRECOGNIZED_CONSUMPTION,
            StatusCode.ERROR_UNRECOGNIZED_REDIRECT -> {
                emailErrorText?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailErrorText?.setText(R.string.error_account_not_found_email_inline)
                emailField?.requestFocus()
            }
            StatusCode.ERROR_UNRECOGNIZED_PHONE -> {
                emailErrorText?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailErrorText?.setText(R.string.error_account_not_found_phone_inline)
                emailField?.requestFocus()
            }
            StatusCode.ERROR_INCORRECT_PASSWORD -> {
                passwordErrorText?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordErrorText?.setText(R.string.error_incorrect_password_inline)
                passwordField?.requestFocus()
            }
            // A missing password reuses the incorrect-password message.
            StatusCode.ERROR_ACCOUNT_PASSWORD_NOT_SET -> {
                passwordErrorText?.visibility = View.VISIBLE
                passwordContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordErrorText?.setText(R.string.error_incorrect_password_inline)
                passwordField?.requestFocus()
            }
            // Shows the same message as an unrecognized phone.
            StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER -> {
                emailErrorText?.visibility = View.VISIBLE
                emailContainer?.setBackgroundResource(R.drawable.login_input_error_background)
                emailErrorText?.setText(R.string.error_account_not_found_phone_inline)
                emailField?.requestFocus()
            }
            else -> {
            }
        }
    }

    /**
     * Takes the dialog out of the loading state so the form shows again. It leaves field text and
     * error texts unchanged.
     */
    fun reset() {
        setLoading(false)
    }

    /**
     * Stores the code and looks it up case-insensitively in the view model's countries list to
     * build phoneCode. For example, "us" matches an entry whose code is "US". The flag updates
     * even when there is no match.
     */
    private fun onCountryCodeChanged(countryCode: String) {
        this.countryCode = countryCode

        // Prefix and name default to empty when nothing matches. In that case phoneCode below is
        // null anyway, since it comes from the same lookup.
        val phoneCodePrefix: String = authViewModel?.countries?.value?.firstOrNull { countryCode.equals(it.code, ignoreCase = true) }?.phoneCodePrefix ?: ""

        val countryName: String = authViewModel?.countries?.value?.firstOrNull { countryCode.equals(it.code, ignoreCase = true) }?.name?.value ?: ""
        this.phoneCode = authViewModel?.countries?.value?.firstOrNull { countryCode.equals(it.code, ignoreCase = true) }?.code?.let { PhoneCode(it, phoneCodePrefix, countryName).formattedCountryCode }

        countryFlagPicker?.updateFlag(countryCode)
    }

    companion object {
        /**
         * Tag used for the editor-action log line.
         */
        val TAG = "LoginFragment_TAG"
        /**
         * Opened by the forgot-password button. Unlike HELP_URL it is public.
         */
        val LOGIN_HELP_URL: Uri = Uri.parse("http://www.streaming.example/loginhelp?appsource=android")
        private val HELP_URL: Uri = Uri.parse("http://www.streaming.example/help?appsource=android")
        /**
         * Shared by the button's pre-check, the password text watcher and submitLogin.
         */
        const val MIN_PASSWORD_CHARS = 4
    }
}
