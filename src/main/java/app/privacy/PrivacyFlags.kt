package app.privacy

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 3 builds it. */
class PrivacyFlags
