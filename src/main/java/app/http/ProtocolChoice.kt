package app.http

/**
 * A protocol as a config entry names it: the per-country primary and secondary choices of
 * ServerCountries and ProtocolResolver's fallback all hold one.
 */
class ProtocolChoice<T>(val protocol: T)
