package app.ads

import sd.q

/**
 * The ad source is selected again on every call, before calling q.
 */
internal suspend fun AdShowCoordinator.bannerWarmupCoroutine() = selectAdSource().bannerFlow.q()
