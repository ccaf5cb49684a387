package app.home

import servers.Server
import servers.ServerLocation

/** A premium server is shown highlighted on the home screen while connected to it. */
val Server.isHighlighted: Boolean
    get() = type == ServerLocation.PREMIUM
