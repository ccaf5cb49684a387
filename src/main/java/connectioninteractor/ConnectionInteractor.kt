package connectioninteractor

import connectionrepo.ConnectionRepository

/** Use-case layer over the connection status and statistics of the VPN library. */
class ConnectionInteractor(val statusRepository: ConnectionRepository)
