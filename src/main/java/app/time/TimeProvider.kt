package app.time

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 20 builds it. */
class TimeProvider
