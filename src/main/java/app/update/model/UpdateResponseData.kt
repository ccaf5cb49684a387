package app.update.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/** The update info document: one entry per store flavor, under [platforms]. */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
data class UpdateResponseData(
    val platforms: UpdatePlatforms? = null,
)

/**
 * The update entry of each flavor; [fallback] is the shared entry the APK flavors use when they
 * have none of their own.
 */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
data class UpdatePlatforms(
    val freeApk: UpdateInfo? = null,
    val playMarket: UpdateInfo? = null,
    val amazon: UpdateInfo? = null,
    val huawei: UpdateInfo? = null,
    val fallback: UpdateInfo? = null,
)
