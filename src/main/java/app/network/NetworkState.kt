package app.network

/** The app's network state, shared as one instance: SetupBlock registers it (kind 12) and app.factories.Factory builds it. */
class NetworkState
