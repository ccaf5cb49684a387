package app.home.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.home.ConnectionState
import app.premium.TimerComponent
import app.ui.utils.WindowSizeInfo

/**
 * Lambda-like container for the "Home" content slot.
 *
 * Provides a template that renders a [TimerComponent] configured with
 * providers, callbacks, and UI state, including whether the VPN is connected.
 *
 * @constructor Creates a new HomeContentVisibilityLambda instance.
 * @param header Callback passed to the [TimerComponent].
 * @param footer Callback passed to the [TimerComponent].
 * @param providersTabTitle State of the provider tab title.
 * @param providersTabValue State providing the displayed provider value.
 * @param animationHeightPercentage Animation progress driving size transitions.
 * @param windowSizeInfo Provides responsive layout information for adaptive rendering.
 * @param connectionState Current VPN state (used to tell the timer whether it is connected).
 */
internal class HomeContentVisibilityLambda(
    val header: () -> Unit,
    val footer: () -> Unit,
    val providersTabTitle: State<String>,
    val providersTabValue: State<String>,
    val animationHeightPercentage: State<Float>,
    val windowSizeInfo: WindowSizeInfo,
    val connectionState: ConnectionState
) : @Composable AnimatedVisibilityScope.() -> Unit {

    /**
     * Entry point that renders a [TimerComponent], passing along its state values,
     * callbacks and whether [connectionState] is connected.
     */
    @Composable
    override fun AnimatedVisibilityScope.invoke() {
         // connectionState is a plain value captured at construction, unlike the State fields,
         // which can update without a new instance. isConnected changes only when a new lambda is
         // created. Only Connected counts as connected, so Connecting passes false.
         TimerComponent(
            header = header,
            footer = footer,
            providersTabTitle = providersTabTitle,
            providersTabValue = providersTabValue,
            animationHeightPercentage = animationHeightPercentage,
            windowSizeInfo = windowSizeInfo,
            isConnected =
                connectionState == ConnectionState.Connected

        )
    }
}
