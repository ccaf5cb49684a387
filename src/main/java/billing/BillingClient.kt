package billing

import app.bridge.ServiceBridge
import connectioninteractor.ConnectionInteractor
import connectionrepo.ConnectionRepository

/**
 * The VPN library's status client: holds the connection interactor the tunnel services report to
 * and the connect manager reads from.
 */
class BillingClient(val connectionApi: ConnectionInteractor) : ServiceBridge {
    override val repository: ConnectionRepository
        get() = connectionApi.statusRepository
}
