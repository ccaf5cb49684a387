package app.ads

import kotlinx.coroutines.flow.firstOrNull

/**
 * The ad source is selected again on every call, before calling firstOrNull.
 */
internal suspend fun AdShowCoordinator.bannerWarmupCoroutine() = selectAdSource().getBannerFlow().firstOrNull()
