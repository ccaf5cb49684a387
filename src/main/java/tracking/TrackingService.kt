package tracking

/**
 * The app's tracking service, shared as one instance: SetupBlock registers it and
 * DefinitionFactory kind 27 builds it.
 */
class TrackingService
