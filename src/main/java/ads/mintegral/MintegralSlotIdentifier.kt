/*
 * Holds an ad unit ID and a placement ID together as one value.
 */
package ads.mintegral

internal data class MintegralSlotIdentifier(
    val adUnitId: String,
    val placementId: String,
)
