/*
 * Refreshes the premium status, then pushes the sign-in route with the home target and a literal
 * null argument.
 */
package app.session

import app.viewmodel.main.PushCommand
import app.webview.NavTarget

internal class SignInRouteStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        owner.refreshPremiumStatus()
        val route = "sign_in_screen_route/${NavTarget.Home}/null"
        owner.navigate(PushCommand(route))
    }
}
