package app.locale

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 9 builds it. */
class LocaleProvider
