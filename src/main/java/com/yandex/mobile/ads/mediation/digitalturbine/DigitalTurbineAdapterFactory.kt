/*
 * Creates interstitial loaders that all share this factory's one lazily built FyberInitializer.
 */
package com.yandex.mobile.ads.mediation.digitalturbine

internal class DigitalTurbineAdapterFactory : AdapterFactory<InterstitialLoader> {

    private val store: FyberInitializer by lazy { FyberInitializer() }

    override fun createAdapter() = InterstitialLoader(store)
}
