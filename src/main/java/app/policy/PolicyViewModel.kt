/*
 * Handles the policy screen's events. Accept or continue records acceptance in the settings store
 * and replaces the current screen with the splash route. A policy-link tap opens the policy page
 * for the user's country in a web view, and back finishes the screen. The state given to
 * BaseViewModel is a fixed ContentState(PolicyState) that nothing here changes.
 */
package app.policy

import androidx.lifecycle.viewModelScope
import app.geolocation.GeolocationRepository
import app.provider.DomainUrls
import app.settings.SettingsStore
import app.viewmodel.main.BaseViewModel
import app.viewmodel.state.ContentState
import app.viewmodel.main.PushCommand
import app.viewmodel.main.FinishCommand
import app.viewmodel.main.ReplaceCurrentCommand
import app.webview.WebViewRoutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PolicyViewModel(
    private val policyApi: SettingsStore,
    private val appConfig: GeolocationRepository,
) : BaseViewModel<PolicyState, PolicyEvent>(ContentState(PolicyState)) {
    override fun handleEvent(event: PolicyEvent) {
        when (event) {
            // Accept and Continue run the same two steps, and acceptance is saved before
            // navigation is requested.
            OnAcceptClick -> {
                policyApi.acceptPolicy()
                navigate(ReplaceCurrentCommand("splash_screen_route/true"))
            }

            OnContinueClick -> {
                policyApi.acceptPolicy()
                navigate(ReplaceCurrentCommand("splash_screen_route/true"))
            }

            is OnPolicyLinkClick -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // Only the first emission of the geolocation flow is read; if it or its
                    // isoCode is null, no page is opened.
                    val geo = appConfig.geolocationFlow().first()
                    geo?.isoCode?.let {
                        navigate(
                            PushCommand(
                                WebViewRoutes.buildWebViewRoute(
                                    url = DomainUrls.getPolicyUrl(it),
                                )
                            )
                        )
                    }
                }
            }

            OnBackClick -> navigate(FinishCommand)
        }
    }
}
