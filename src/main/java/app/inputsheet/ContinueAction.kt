/*
 * Packs two unrelated click handlers into one callable: mode 0 validates a config link in a
 * coroutine, and mode 1 sends a drawer menu item to its callback. Each public constructor forwards
 * into the private one, which stores its arguments in untyped slots. invoke() casts each slot back
 * to the type its mode stored there, so the slot order in a constructor and the casts in invoke()
 * must change together.
 */
package app.inputsheet

import androidx.compose.runtime.MutableState
import app.drawer.AboutRoute
import app.drawer.DrawerMenuItem
import app.drawer.FaqRoute
import app.drawer.ReportRoute
import app.drawer.PremiumRoute
import app.drawer.SettingsRoute
import app.drawer.SubscriptionRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The mode 1 constructor shuffles its callbacks across the slots: onReport goes to target,
 * onPremium to onAction, onRouteClick to onEvent and onClose to onSpecial.
 */
class ContinueAction private constructor(
    private val mode: Int,
    private val source: Any,
    private val target: Any,
    private val onAction: () -> Unit,
    private val onEvent: (String) -> Unit,
    private val onSpecial: Any
) : () -> Unit {

    // Mode 0: CoroutineScope launch
    constructor(
        scope: CoroutineScope,
        link: MutableState<String>,
        onDismiss: () -> Unit,
        onValidLink: (String) -> Unit,
        errorState: MutableState<Boolean>
    ) : this(
        0, scope, link, onDismiss, onValidLink, errorState
    )

    // Mode 1: DrawerMenuItem mapping
    constructor(
        route: DrawerMenuItem,
        onRouteClick: (String) -> Unit,
        onPremium: () -> Unit,
        onReport: () -> Unit,
        onClose: () -> Unit
    ) : this(
        1, route, onReport, onPremium, onRouteClick, onClose
    )

    override fun invoke() {
        when (mode) {
            // Validation is launched in the caller's scope, so the click returns at once and the
            // work is cancelled along with that scope.
            0 -> {
                val scope = source as CoroutineScope
                val onValidLink = onEvent
                val errorState = onSpecial as MutableState<Boolean>
                val link = target as MutableState<String>
                val onDismiss = onAction
                scope.launch {
                    ValidateConfigLinkCoroutine(
                        link, onDismiss, onValidLink, errorState
                    )
                }
            }
            1 -> {
                val route = source as DrawerMenuItem
                when {
                    // Faq, Settings and About pass their route string to onEvent; Premium and
                    // Report are matched by equality, Subscription by type.
                    route is FaqRoute -> onEvent(route.route)
                    route is SettingsRoute -> onEvent(route.route)
                    route is AboutRoute -> onEvent(route.route)
                    route == PremiumRoute -> onAction()
                    route == ReportRoute -> (target as () -> Unit)()
                    route is SubscriptionRoute -> (onSpecial as () -> Unit)()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
