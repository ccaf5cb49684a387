package app.network

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 12 builds it. */
class NetworkState
