/*
 * Immutable pair of the app id and slot id strings.
 */
package com.yandex.mobile.ads.mediation.digitalturbine

internal data class DigitalTurbineIdentifiers(
    val appId: String,
    val slotId: String,
)
