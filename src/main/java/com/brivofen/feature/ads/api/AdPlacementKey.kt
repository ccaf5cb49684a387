package com.brivofen.feature.ads.api

/**
 * Where an interstitial is shown: after a basic (no-ads) server session or after a session on a
 * server with ads.
 */
enum class AdPlacementKey {
    BASIC_INTERSTITAL_KEY,
    ADS_INTERSTITIAL_KEY,
}
