/*
 * A RecyclerView adapter that lists countries with their dialing codes, with entries for the
 * current location first. Each list is sorted on construction and on swapData, which then
 * refreshes every row. Binding formats each row as name and code, highlights current-location
 * rows, and passes the tapped entry's phone code to the selection listener.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.CurrentLocationBinding

class CountryAdapter(listener: CountrySelectorTakeoverDialogFragment.OnCountrySelectedListener?, phoneCodeList: List<PhoneCodeListWrapper>?) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {
    private var phoneCodes = phoneCodeList
    private var listener = listener

    fun sortData(list: List<PhoneCodeListWrapper>?): List<PhoneCodeListWrapper>? {
        // False sorts before true, so negating currentLocation puts current-location entries
        // first; ties are ordered by name, with null names first. Example: Spain, France
        // (current), Austria sorts to France, Austria, Spain. A null list stays null.
        return list?.sortedWith(compareBy({ !it.currentLocation }, { it.phoneCode?.name }))
    }

    fun swapData(newData: List<PhoneCodeListWrapper>?) {
        phoneCodes = sortData(newData)
        // Every row is redrawn, because no finer change information is available.
        notifyDataSetChanged()
    }

    init {
        // Replaces the unsorted list assigned in the property initializer.
        phoneCodes = sortData(phoneCodeList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_country_selector_takeover, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val selectedPhoneCode = phoneCodes?.get(position)
        // Entries without a phone code return before binding, so none of the holder's views are
        // updated.
        if (selectedPhoneCode?.phoneCode == null) {
            return
        }

        val countryName = selectedPhoneCode.phoneCode.name
        val countryCode = selectedPhoneCode.phoneCode.code

        viewHolder.textView.text = viewHolder.itemView.context?.getString(R.string.country_name_and_phone_code, countryName, countryCode)
        viewHolder.itemView.setOnClickListener {
            onItemClicked(it, selectedPhoneCode)
        }
        // Both branches set the label and background because holders are recycled between rows.
        if (selectedPhoneCode.currentLocation) {
            viewHolder.currentLocationLabel.visibility = View.VISIBLE
            viewHolder.itemView.setBackgroundResource(R.drawable.selected_country_background)
        } else {
            viewHolder.currentLocationLabel.visibility = View.GONE
            viewHolder.itemView.background = null
        }
    }

    private fun onItemClicked(view: View, selectedPhoneCode: PhoneCodeListWrapper) {
        // With no listener the tap is ignored.
        listener?.onCountrySelected(selectedPhoneCode.phoneCode)
    }

    override fun getItemCount(): Int {
        // Zero when no list has been supplied.
        return phoneCodes?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding: CurrentLocationBinding = CurrentLocationBinding.bind(itemView)

        val textView: TextView = binding.text
        val currentLocationLabel: TextView = binding.currentLocationLabel
    }
}
