package app.mediation

/**
 * Where a mediated full-screen ad is loaded from: the network's ad unit and placement ids, and the
 * domain its load errors are reported under.
 */
data class AdLoadConfig(
    val adUnitId: String,
    val placementId: String,
    val errorDomain: String,
)
