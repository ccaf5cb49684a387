package app.dns

/** One of the settings singletons SetupBlock kind 12 registers; app.factories.Factory kind 14 builds it. */
class DnsResolver
