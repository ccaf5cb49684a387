package app.privacy

/**
 * The app's privacy manager, shared as one instance: SetupBlock registers it and
 * DefinitionFactory kind 28 builds it.
 */
class PrivacyManager
