package app.mediation

/**
 * A network ad a splash adapter has loaded; [payload] is the network SDK's own ad object.
 */
class LoadedAd(val payload: Any?)
