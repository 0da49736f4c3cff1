/*
 * Shows the user's profiles as a set of tappable views and forwards the chosen one to the view
 * model. onCreateView inflates the layout, gets the view model from the activity, observes its
 * profiles and asks it to fetch them while a spinner is shown. Each response goes to
 * handleResponse, which hides the spinner, removes the views built last time, builds one
 * ProfileView per profile and stores their ids in the binding's NetworkError helper. Those stored
 * ids are how the next response finds the old views to remove.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.d.LocaleManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.ProfilesGateLayoutBinding

class ProfilesGateFragment : NetflixFragment() {

  /**
   * Set in onCreateView and cleared in onDestroyView; every other method dereferences it with !!,
   * so they may run only while the view exists.
   */
  private var binding: ProfilesGateLayoutBinding? = null
  private var viewModel: ProfilesGateViewModel? = null
  private var loadingView: ProgressBar? = null

  companion object {
    const val PROFILES_SIZE = 5
    const val TAG = "ProfilesGateFragment_TAG"

    fun newInstance() = ProfilesGateFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ProfilesGateLayoutBinding.inflate(inflater, container)
    loadingView = binding!!.root.findViewById(R.id.loading_view)

    // The view model comes from the activity's store, so it outlives this view; with no activity
    // it stays null and no fetch is made.
    activity?.let {
      viewModel = ViewModelProvider(it, ProfilesGateViewModelFactory())
        .get(ProfilesGateViewModel::class.java)
    }
    viewModel?.profiles?.observe(this) { response -> handleResponse(response) }
    viewModel?.fetchProfilesList()

    // Runs after the fetch request; only handleResponse turns the spinner off again.
    showProgress(true)

    return binding!!.root
  }

  fun showProgress(showProgress: Boolean) {
    // The profile layout and the spinner are always shown opposite to each other.
    binding!!.constraintLayoutRoot.visibility = if (showProgress) View.GONE else View.VISIBLE
    loadingView?.visibility = if (showProgress) View.VISIBLE else View.GONE
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  private fun onProfileClicked(profile: UserProfile) {
    viewModel?.selectProfile(profile)
  }


  /**
   * Hides the spinner even when profiles is null, which leaves the layout without profile views.
   */
  private fun handleResponse(profiles: List<UserProfile>?) {
    showProgress(false)
    profiles?.run {

      binding!!.constraintLayoutRoot.also { layout ->
        //remove existing views and regenerate to prevent duplicates
        binding!!.profilesFlow.referencedIds!!.forEach { id ->
          layout.removeView(layout.findViewById<ProfileView>(id))
        }
        // Each profile's view id goes in at that profile's list position, so three profiles give
        // three ids in list order.
        val virtualViewArray = IntArray(size)

        var index = 0
        //resolve the accessibility description with the locale supplied by the service
        //instead of the device configuration
        val locale = LocaleManager.getInstance(binding!!.root.context).currentAppLocale.locale
        // Works on a copy so setting the locale does not change the fragment's own resources.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        val localeResources: Resources =
          binding!!.root.context.createConfigurationContext(configuration).resources

        forEach { profile ->
          val profileView = ProfileView(binding!!.root.context)
          profileView.id = View.generateViewId()

          profileView.avatar.showImage(profile.avatarUrl)
          profileView.avatar.contentDescription =
            localeResources.getString(R.string.accessibility_select_profile_formatter, profile.profileName)

          // With no handle, the hint and edit icon appear only when handleConfiguration marks a
          // handle as required; a null configuration hides them.
          if(profile.fullHandle.isNullOrEmpty()){
            profileView.profileHandle.text = getText(R.string.game_handle_hint)
            profileView.profileHandleIcon.setImageDrawable(profileView.resources.getDrawable(R.drawable.ic_icon_edit, null))
            profileView.profileHandleContainer.visibility =
              if (profile.handleConfiguration?.isHandleRequired == true) View.VISIBLE else View.GONE
          } else {
            profileView.profileHandle.text = profile.fullHandle
            profileView.profileHandleIcon.setImageDrawable(profileView.resources.getDrawable(R.drawable.ic_icon_game_controller, null))
            profileView.profileHandleContainer.visibility = View.VISIBLE
          }

          profileView.profileName.text = profile.profileName
          // Screen readers skip the name because the avatar's description already includes it.
          profileView.profileName.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO

          // INVISIBLE keeps the lock's space, so views with and without a PIN keep the same
          // layout.
          profileView.pinLock.visibility =
            if (profile.isProfilePinLocked) View.VISIBLE else View.INVISIBLE


          virtualViewArray[index] = profileView.id
          layout.addView(profileView)
          profileView.setOnClickListener {
            onProfileClicked(profile)
          }
          index ++
        }
        // Replaces the old id set, and the next response removes exactly these views.
        binding!!.profilesFlow.setReferencedIds(virtualViewArray)
      }
    }
  }
}
