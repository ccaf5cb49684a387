package app.logging

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 15 builds it. */
class ConnectionLogger
