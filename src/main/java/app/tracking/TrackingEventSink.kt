package app.tracking

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 21 builds it. */
class TrackingEventSink
