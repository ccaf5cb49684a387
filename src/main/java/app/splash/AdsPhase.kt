package app.splash

/**
 * Phase of the splash ad flow: the ad is starting, or it has ended.
 */
enum class AdsPhase {
    Start,
    End,
}
