/*
 * Shows three explainer cards in a ViewPager2 with dot tabs. One helper, showButtonsFor, sets the
 * Back, Next and Done buttons; the page-change callback calls it, and onCreateView calls it once
 * for the start page. Back and Next move the pager one page at a time. The binding is cleared in
 * onDestroyView, and showButtonsFor returns early without it.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.netflix.nfgsdk.databinding.InterstitialViewpagerLayoutBinding

/**
 * The game-handle explainer: three cards (handle, leaderboards, playing with others) in a pager
 * with page dots. Back is hidden on the first card, Next is replaced by Done on the last; Done and
 * the close button dismiss.
 */
class InterstitialDialogFragment : AppCompatDialogFragment() {
    private var binding: InterstitialViewpagerLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = InterstitialViewpagerLayoutBinding.inflate(inflater, container)
        this.binding = binding
        val pager = binding.interstitialPager
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = CARD_COUNT

            // Every position past 1 gets the social card, so raising CARD_COUNT without adding a
            // branch would repeat that card.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> InterstitialHandleCardFragment()
                1 -> InterstitialLeaderboardCardFragment()
                else -> InterstitialSocialCardFragment()
            }
        }
        // The empty configure lambda leaves the tabs without text, so they serve only as page
        // dots. attach ties their count and selection to the adapter.
        TabLayoutMediator(binding.interstitialTabLayout, pager) { _, _ -> }.attach()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showButtonsFor(position)
            }
        })
        // Back is hidden on page 0 and Next on the last page, which keeps these one-step moves
        // within the cards.
        binding.backButton.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        binding.nextButton.setOnClickListener { pager.currentItem = pager.currentItem + 1 }
        binding.doneButton.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }
        // Sets the buttons for the starting page without waiting for the callback.
        showButtonsFor(pager.currentItem)
        return binding.root
    }

    private fun showButtonsFor(position: Int) {
        // A page callback arriving after onDestroyView finds no binding and does nothing.
        val binding = binding ?: return
        val last = position == CARD_COUNT - 1
        // INVISIBLE keeps Back's space on page 0, while GONE lets Done take Next's place. For
        // example, position 2 with 3 cards makes last true, so Next is GONE and Done is VISIBLE.
        binding.backButton.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        binding.nextButton.visibility = if (last) View.GONE else View.VISIBLE
        binding.doneButton.visibility = if (last) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val TAG = "InterstitialDialogFragment"
        private const val CARD_COUNT = 3
    }
}
