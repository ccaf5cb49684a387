package app.environment

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 17 builds it. */
class EnvironmentFlag
