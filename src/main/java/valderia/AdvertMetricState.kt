/*
 * Maps each type:shortKey id to its running AdRow counts.
 */
package valderia

data class AdvertMetricState(
    val metrics: Map<String, AdRow>

)
