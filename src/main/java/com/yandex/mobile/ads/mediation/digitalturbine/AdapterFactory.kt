package com.yandex.mobile.ads.mediation.digitalturbine

/**
 * Creates the network adapters the mediation host asks for, one per ad slot.
 */
internal interface AdapterFactory<T> {
    fun createAdapter(): T
}
