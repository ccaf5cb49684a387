package app.config5

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 4 builds it. */
class LocalConfigStore
