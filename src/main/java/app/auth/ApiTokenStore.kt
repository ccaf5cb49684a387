package app.auth

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 6 builds it. */
class ApiTokenStore
