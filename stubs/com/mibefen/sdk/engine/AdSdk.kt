// Stand-in for the Mibefen SDK's AdSdk: the mediation platforms that the SDK's dashboard can be
// opened for, each with the id that DashboardActivity passes in its intent.
package com.mibefen.sdk.engine

enum class AdSdk(val id: Int) {
    ADMOB(1),
    YANDEX(2);

    companion object {
        /** The platform with [id]; none for an unknown or missing id. */
        fun valueFrom(id: Int?): AdSdk? = entries.firstOrNull { it.id == id }
    }
}
