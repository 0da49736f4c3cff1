/*
 * Lists login-configuration countries for phone sign-in and passes a pick to the activity's
 * SdkAuthViewModel. newInstance stores the current country code in the arguments. onCreateView
 * builds an empty adapter, fetches the activity-scoped view model, and observes its countries.
 * Each emission is mapped through toPhoneCodes, which flags the row matching the stored code. The
 * binding lives only between onCreateView and onDestroyView.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.DialogCountrySelectorTakeoverBinding

/**
 * Full-screen list of the countries the login configuration offers for phone sign-in, the
 * user's current one first. A pick goes to the activity's SdkAuthViewModel, where the login form
 * reads it, and closes the list.
 */
class CountrySelectorTakeoverDialogFragment : AppCompatDialogFragment() {

    interface OnCountrySelectedListener {
        fun onCountrySelected(phoneCode: PhoneCode?)
    }

    private var binding: DialogCountrySelectorTakeoverBinding? = null
    private var authViewModel: SdkAuthViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame so the layout is drawn with the SDK theme alone.
        setStyle(STYLE_NO_FRAME, R.style.NetflixSdkTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCountrySelectorTakeoverBinding.inflate(inflater, container)
        this.binding = binding
        val currentCountryCode = arguments?.getString(ARG_COUNTRY_CODE)
        val adapter = CountryAdapter(object : OnCountrySelectedListener {
            override fun onCountrySelected(phoneCode: PhoneCode?) {
                // A null pick still dismisses. The view model hears only of non-null picks, and
                // not at all if no activity was attached when the view was made.
                phoneCode?.let { authViewModel?.handleCountryCodeSelected(it) }
                dismiss()
            }
        }, emptyList())
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        activity?.let {
            // Scoped to the activity, so this dialog gets the same SdkAuthViewModel instance as
            // the login form. The factory runs only if the activity holds none yet.
            authViewModel = ViewModelProvider(it, SdkAuthViewModelFactory()).get(SdkAuthViewModel::class.java)
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a
            // recreated view observes again and receives the latest list.
            authViewModel?.countries?.observe(viewLifecycleOwner) { countries ->
                adapter.swapData(toPhoneCodes(countries, currentCountryCode))
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped because the fragment can outlive its view.
        binding = null
    }

    companion object {
        private const val ARG_COUNTRY_CODE = "countryCode"

        /**
         * A null code is allowed; then no row is marked current.
         */
        fun newInstance(countryCode: String?) = CountrySelectorTakeoverDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_COUNTRY_CODE, countryCode) }
        }

        /** Countries without a code are left out; the current one is matched ignoring case. */
        fun toPhoneCodes(countries: List<NgpLoginConfigurationResponse.Countries>?, currentCountryCode: String?): List<PhoneCodeListWrapper> =
            countries.orEmpty().filter { it.code != null }.map {
                // For example, code "US" with current "us" gives PhoneCode("US", "1", name)
                // flagged true. A null prefix becomes "", which formattedCountryCode shows as "+".
                PhoneCodeListWrapper(
                    PhoneCode(it.code, it.phoneCodePrefix ?: "", it.name?.value),
                    it.code.equals(currentCountryCode, ignoreCase = true)
                )
            }
    }
}
