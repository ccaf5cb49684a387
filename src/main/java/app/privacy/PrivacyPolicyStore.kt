package app.privacy

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 1 builds it. */
class PrivacyPolicyStore
