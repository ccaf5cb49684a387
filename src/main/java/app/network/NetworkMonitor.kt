package app.network

/** The app's network monitor, shared as one instance: SetupBlock registers it (kind 12) and app.factories.Factory builds it. */
class NetworkMonitor
