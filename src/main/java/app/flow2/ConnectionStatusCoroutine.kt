package app.flow2

import app.component.AppComponent

/**
 * Runs for each error event of the VPN engine (MainViewModel): the pool is fetched again and the
 * active pool rebuilt from it, as the connection timer does.
 */
internal suspend fun ConnectionStatusCoroutine(event: Throwable, controller: ConnectionController) {
    val services = (controller.config as AppComponent).services
    services.runner.run()
    services.checker.check()
}
