/*
 * Works out a protocol from the stored time zone, the stored protocol config, the premium flag and
 * the current country code, then saves it through the protocol store.
 */
package app.signin

import app.viewmodel.main.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class PremiumPoolJob(
    private val viewModel: SignInViewModel,
    private val isPremium: Boolean
) {

    suspend fun run(scope: CoroutineScope) {
        val timezone = viewModel.geolocationRepository.storeCurrentTimeZone()
        // With no protocol config stored, nothing is saved.
        val server = viewModel.config.protocolFlow().first() ?: return
        val geolocation = viewModel.geolocationRepository.geolocationFlow().first()
        // Each input comes from one first() read, so later changes to these flows are not seen.
        val protocol = BaseViewModel.resolveProtocol(
            timezone,
            server,
            isPremium,
            geolocation?.isoCode
        )
        viewModel.protocolStore.saveProtocol(
                protocol
            )
    }
}
