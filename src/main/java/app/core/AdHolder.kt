package app.core

import android.view.ViewGroup
import app.adstate.AdLoadResult

/**
 * One banner slot: [loadAd] starts a load into the container at the given width and height, and
 * [awaitResult] suspends until that load reports its outcome.
 */
class AdHolder(
    val loadAd: (container: ViewGroup, width: Int, height: Int) -> Unit,
    val awaitResult: suspend () -> AdLoadResult,
)
