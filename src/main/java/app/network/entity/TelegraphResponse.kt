/*
 * Holds an ok flag and a nested result, both mutable and defaulting to null.
 */
package app.network.entity

import kotlinx.serialization.Serializable

@Serializable(with = TelegraphResponseSerializer::class)
data class TelegraphResponse constructor(
    var ok: Boolean? = null,
    var result: TelegraphResultResponse? = null,
)
