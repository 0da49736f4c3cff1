/*
 * Shows a PIN prompt for one profile and sends the entered PIN to the activity-scoped
 * `ProfilePinViewModel`. The profile id comes from the arguments that `newInstance` sets. Typing a
 * fourth character, or pressing Done with at least four, calls `selectProfile`. The caller drives
 * the rest: `showProgress` swaps the field for a spinner and blocks further submissions while it
 * is shown, and `handlePinError` resets the field and shows the error. Dismissing the dialog hides
 * the keyboard and cancels the pending selection.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.JSONException
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.PinDialogBinding

class ProfilePinDialogFragment: AppCompatDialogFragment() {
  private var profileId: String? = null
  private var viewModel: ProfilePinViewModel? = null
  private var pinEditText: EditText? = null
  private var errorText: NetflixTextView? = null
  private var errorIcon: ImageView? = null
  private var progressBar: ProgressBar? = null
  /**
   * Set only through `showProgress`; while true, both the Done key and the text watcher ignore
   * input.
   */
  private var progressShown: Boolean = false
  private var binding: PinDialogBinding? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = PinDialogBinding.inflate(inflater, container)
    // Key must match the one written by `newInstance`; if it is absent, `profileId` stays null and
    // every submission is a no-op.
    profileId = arguments?.getString("profileId")
    // Scoped to the activity, not the fragment, so the view model outlives the dialog; without an
    // activity it stays null and submissions do nothing.
    activity?.let {
        viewModel = ViewModelProvider(
          it,
          ProfilePinViewModelFactory()
        ).get(ProfilePinViewModel::class.java)
      }
    pinEditText = binding!!.pinInput
    progressBar = binding!!.progressBar
    errorIcon = binding!!.pinIcInputError
    errorText = binding!!.pinMessage
    binding!!.pinForgot.setOnClickListener { openPinHelp(this@ProfilePinDialogFragment, it) }
    pinEditText?.setOnEditorActionListener(object: TextView.OnEditorActionListener {
      // 6 is EditorInfo.IME_ACTION_DONE
      override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) = if (actionId != 6)  {
        false
      } else if (progressShown) {
        true
      } else {
        val pin = v?.text.toString()
        if (pin.length >= 4) {
          activity?.let {
            profileId?.let {
              viewModel?.selectProfile(it, pin)
            }
          }
          false
        } else {
          true
        }
      }
    })
    pinEditText?.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        val pin = s.toString()
        if (progressShown) {
          return
        }
        // The fourth character submits immediately and locks the field until `handlePinError`
        // re-enables it.
        if (pin.length >= 4) {
          pinEditText?.setEnabled(false)
          activity?.let {
            profileId?.let {
              viewModel?.selectProfile(it, pin)
            }
          }
        } else {
          // Deleting back below four characters re-enables the field and hides the error icon;
          // `errorText` keeps its message.
          pinEditText?.setEnabled(true)
          pinEditText?.setError(null, null)
          errorIcon?.setVisibility(View.GONE)
        }
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })

    requestPinFocus()
    return binding?.root!!
  }

  fun handlePinError(status: Status) {
    // Clearing first matters, because it runs the text watcher. While progress is still shown the
    // watcher returns early; otherwise it hides the icon, which the next lines show again.
    pinEditText?.text?.clear()
    pinEditText?.setEnabled(true)
    errorText?.setText(R.string.label_pin_error)
    errorIcon?.setVisibility(View.VISIBLE)
    // Called after the clear so the watcher still saw `progressShown` as true during it.
    showProgress(false)
    requestPinFocus()
    JSONException.values.NetworkError(ErrorType.identity, status, true)
  }

  fun showProgress(show: Boolean) {
    progressShown = show
    progressBar?.setVisibility(if (show) View.VISIBLE else View.GONE)
    pinEditText?.setVisibility(if (show) View.INVISIBLE else View.VISIBLE)
  }

  private fun requestPinFocus() {
    pinEditText?.let { editText ->
      if (editText.isFocused) {
        // The flag value 1 is `InputMethodManager.SHOW_IMPLICIT`.
        activity?.let { it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }?.showSoftInput(editText, 1)
      } else {
        // An unfocused field gets a listener first, so the focus change caused by `requestFocus`
        // schedules the keyboard.
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
          onPinFocusChanged(editText, this@ProfilePinDialogFragment, v, hasFocus)
        }
        editText.requestFocus()
      }
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    pinEditText?.let { editText ->
      activity?.let { it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }?.hideSoftInputFromWindow(editText.windowToken, 1)
    }
    // Lets the view model drop a selection still in flight once the prompt is gone.
    viewModel?.cancelPinSelection()
    super.onDismiss(dialog)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // `onCreateView` assigns a fresh binding before its `!!` uses, so it is never read after this
    // point.
    binding = null
  }

  companion object {
    const val TAG = "ProfilePinDialogFragment_TAG"
    private const val PIN_HELP_URL = "http://www.streaming-help.example/profiles/lock/"

    fun newInstance(profileId: String) = ProfilePinDialogFragment().apply {
        arguments = Bundle().apply { putString("profileId", profileId) }
    }

    private fun openPinHelp(context: ProfilePinDialogFragment, view: View) {
      val intent = Intent("android.intent.action.VIEW", Uri.parse("$PIN_HELP_URL${context.profileId}"))
      // The link opens only if some activity can handle the VIEW intent, so `startActivity` never
      // gets an unresolvable intent.
      if (context.activity?.let { intent.resolveActivity(it.packageManager) } != null) {
        context.startActivity(intent)
      }
    }

    private fun onPinFocusChanged(editText: EditText, context: ProfilePinDialogFragment, v: View, hasFocus: Boolean) {
      // Fires on both gaining and losing focus; the 100 ms delay lets focus settle, and
      // `showKeyboard` ignores the loss case.
      editText.postDelayed({ showKeyboard(hasFocus, context, editText) }, 100L)
    }

    private fun showKeyboard(show: Boolean, context: ProfilePinDialogFragment, editText: EditText) {
      if (show) {
        context.activity?.let { it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }?.showSoftInput(editText, 1)
      }
    }
  }
}
