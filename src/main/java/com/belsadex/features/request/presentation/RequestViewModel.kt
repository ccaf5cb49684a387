/*
 * Drives the VPN permission request. It times each request, and on the result it either reports
 * the grant to ProtocolAdapter and navigates on, or reports the denial and may emit
 * ShowVpnPermissionDialog.
 */
package com.belsadex.features.request.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.belsadex.features.base.viewmodel.BaseViewModel
import events.ShowVpnPermissionDialog
import javax.inject.Inject
import navigation.Router
import protocol.ProtocolAdapter

class RequestViewModel @Inject constructor(private val interactor: ProtocolAdapter,
                                           private val router: Router) : BaseViewModel() {

    /**
     * This stays 0 until the first permission click, so a cancel before any click is far past 300
     * ms and emits nothing.
     */
    private var vpnPermissionDialogStartTime: Long = 0

    fun handleCheckPermissionClick(launcher: ActivityResultLauncher<Intent>, activity: Activity) {
        vpnPermissionDialogStartTime = System.currentTimeMillis()
        // A false return goes straight to navigateNext.
        if (!router.requestVpnPermission(launcher, activity)) {
            router.navigateNext(activity)
        }
    }

    fun handleCancelGranting() {
        // A cancel within 300 ms means the system permission dialog most likely was not shown
        if ((System.currentTimeMillis() - vpnPermissionDialogStartTime) <= 300) {
            offerEvent(ShowVpnPermissionDialog)
        }

        // The denial is reported whatever the timing.
        interactor.onVpnPermissionDenied()
    }

    fun handleGoToVpnSettingClick(activity: Activity) = router.openVpnSettings(activity)

    fun handleRightsGranted(activity: Activity) {
        interactor.onVpnPermissionGranted()
        router.navigateNext(activity)
    }
}
