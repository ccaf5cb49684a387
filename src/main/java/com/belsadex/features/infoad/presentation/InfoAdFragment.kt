/*
 * Shows an info screen about ads, with a minimum-price text chosen by build flavor and three
 * buttons that close it by removing this fragment. Only the cancel-ad button first asks
 * InfoAdViewModel to route to the store.
 */
package com.belsadex.features.infoad.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.belsadex.R
import com.belsadex.databinding.FragmentViewAdScreenInfoBinding
import com.belsadex.utils.FlavorBuildTypes
import di.AppComponent
import extensions.setDebouncedOnClickListener
import javax.inject.Inject
import utils.FragmentViewBindingDelegate

class InfoAdFragment: Fragment(R.layout.fragment_view_ad_screen_info) {

    @Inject lateinit var viewModel: InfoAdViewModel

    private val binding: FragmentViewAdScreenInfoBinding by FragmentViewBindingDelegate(this, FragmentViewAdScreenInfoBinding::class)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection runs here, so viewModel is set before any click listener below can fire.
        AppComponent.infoAdComponent().inject(this)

        // FREE_APK gets str_minimum_price, and every other flavor gets the standard string.
        if (FlavorBuildTypes.current() == FlavorBuildTypes.FREE_APK) {
            binding.minimumPrice.setText(R.string.str_minimum_price)
        } else {
            binding.minimumPrice.setText(R.string.str_minimum_price_standard)
        }

        binding.icClose.setDebouncedOnClickListener {
            // The safe calls make this do nothing when the fragment has no activity.
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
        }

        binding.buttonContinue.setDebouncedOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
        }

        binding.buttonCancelAd.setDebouncedOnClickListener {
            viewModel.handleGetPremium()
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
    }
}
