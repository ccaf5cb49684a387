package com.yandex.mobile.ads.mediation.digitalturbine

/**
 * Creates the rewarded adapters the mediation host asks for, one per ad slot.
 */
internal interface PremiumConfig {
    fun createProvider(): RewardedAdapter
}
