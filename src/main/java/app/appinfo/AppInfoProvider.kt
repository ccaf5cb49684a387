package app.appinfo

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 8 builds it. */
class AppInfoProvider
