/*
 * invoke collects the view model's eventsFlow into a NavigationCommandHandler, suspending and
 * applying each command until the flow ends or the coroutine is cancelled.
 */
package app.navigation

import android.app.Activity
import androidx.navigation.NavHostController
import app.viewmodel.main.BaseViewModel

class NavigationFlowCollector(
    private val viewModel: BaseViewModel<*, *>,
    private val navController: NavHostController,
    private val activity: Activity?
) {
    suspend operator fun invoke() {
        viewModel.eventsFlow.collect(NavigationCommandHandler(navController, activity))
    }
}
