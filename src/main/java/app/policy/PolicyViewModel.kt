package app.policy

import androidx.lifecycle.viewModelScope
import app.viewmodel.main.BaseViewModel
import app.viewmodel.state.ContentState
import app.viewmodel.main.FaqItem
import app.viewmodel.main.FinishCommand
import app.viewmodel.main.ReplaceCurrentCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PolicyViewModel(
    private val policyApi: PolicyFeatureApi,
    private val appConfig: GeolocationRepository,
) : BaseViewModel<PolicyState, PolicyEvent>(ContentState(PolicyState)) {
    override fun handleEvent(event: PolicyEvent) {
        when (event) {
            // Accept and Continue do the same thing. They persist acceptance first, then replace
            // the current route with the splash route.
            OnAcceptClick -> {
                policyApi.settings.preferences.storage.putBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", true)
                navigate(ReplaceCurrentCommand("splash_screen_route/true"))
            }

            OnContinueClick -> {
                policyApi.settings.preferences.storage.putBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", true)
                navigate(ReplaceCurrentCommand("splash_screen_route/true"))
            }

            is OnPolicyLinkClick -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // Only the first emitted geo value is used. If there is no geo info or no ISO
                    // code, the click does nothing.
                    val geo = appConfig.getGeoInfo().first()
                    geo?.isoCode?.let {
                        navigate(
                            FaqItem(
                                WebViewRoutes.buildWebViewRoute(
                                    url = AppUtils.getPolicyUrl(it),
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
