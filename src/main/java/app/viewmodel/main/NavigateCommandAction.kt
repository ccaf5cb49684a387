package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

/**
 * Sends a NavigationCommand to the view model's event channel.
 */
class NavigateCommandAction(
    private val vm: BaseViewModel<*, *>,
    private val command: NavigationCommand
) {
    /**
     * Events is a rendezvous channel, so this suspends until a collector of eventsFlow receives
     * the command.
     */
    suspend fun run() {
        vm.events.send(command)
    }
}
