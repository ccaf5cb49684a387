package app.privacy

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 2 builds it. */
class ConsentStore
