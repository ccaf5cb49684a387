package serverinteractor

import serverrepo.ServerRepository

/** Use-case layer over the connection configs of the VPN library; [api] loads and keeps them. */
class ServerInteractor(val api: ServerRepository)
