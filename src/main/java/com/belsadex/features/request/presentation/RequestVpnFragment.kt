/*
 * Hosts the VPN permission screen. The OK button starts the request through RequestViewModel, and
 * the launcher's result goes back to it as granted or cancelled. A quick cancel makes the view
 * model emit ShowVpnPermissionDialog, which this fragment collects and shows as a dialog that
 * offers the VPN settings. A granted result also stores KEY_IS_CONFIG_SETUP as true.
 */
package com.belsadex.features.request.presentation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belsadex.R
import com.belsadex.databinding.FragmentRequestVpnBinding
import com.belsadex.features.base.viewmodel.Event
import di.AppComponent
import events.ShowVpnPermissionDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import preferences.AppPreferences
import utils.FragmentViewBindingDelegate

class RequestVpnFragment: Fragment(R.layout.fragment_request_vpn) {

    @Inject lateinit var viewModel: RequestViewModel

    private val binding: FragmentRequestVpnBinding by FragmentViewBindingDelegate(this, FragmentRequestVpnBinding::class)

    /**
     * The launcher is registered at construction because Activity Result launchers must be
     * registered before the fragment starts. The callback reads viewModel, which is set in
     * onViewCreated.
     */
    private val checkPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.handleRightsGranted(requireActivity())
            // This is written only on RESULT_OK, after handleRightsGranted.
            AppPreferences.getInstance().putBoolean("KEY_IS_CONFIG_SETUP", true)
        } else {
            // Any result code other than RESULT_OK counts as a cancel.
            viewModel.handleCancelGranting()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppComponent.requestComponent().inject(this)

        binding.buttonOk.setOnClickListener {
            viewModel.handleCheckPermissionClick(checkPermissionLauncher, requireActivity())
        }

        // Events are collected on the view lifecycle scope, so they stop being rendered once the
        // view is destroyed.
        viewModel.eventsFlow.onEach {
            renderEvents(it)
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun renderEvents(state: Event) {
        // Only ShowVpnPermissionDialog is handled, and any other event is ignored.
        when (state) {
            is ShowVpnPermissionDialog -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.str_vpn_settings)
                    .setMessage(R.string.str_vpn_settings_message)
                    .setPositiveButton(R.string.str_vpn_settings_go) {dialog, _ ->
                        dialog.dismiss()
                        // If opening the settings fails, the error message is logged instead of
                        // crashing.
                        try {
                            viewModel.handleGoToVpnSettingClick(requireActivity())
                        } catch (ex: Exception) {
                            Logger.error(ex.message)
                        }
                    }
                    .show()
            }
        }
    }
}
