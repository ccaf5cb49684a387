package com.belsadex.utils

import android.util.Log
import androidx.annotation.Keep

@Keep
enum class FlavorBuildTypes(val storeName: String) {
    FREE_APK("none"),
    PLAY_MARKET("play_market"),

    PLAY_MARKET_TEST("play_market-test"),
    AMAZON("amazon"),
    AMAZON_TEST("amazon-test"),
    HUAWEI("huawei"),
    HUAWEI_TEST("huawei-test");

    companion object {
        /**
         * Always FREE_APK, because no constant except FREE_APK has the store name "none", so
         * "none" falls to the else branch.
         */
        private val currentBuildType = fromStoreName("none")

        fun getCurrentBuildType(): FlavorBuildTypes {
            return currentBuildType
        }

        /** The build's store, under the name the main screen asks for it. */
        fun getCurrent(): FlavorBuildTypes = currentBuildType

        /** The build type of this build (as [getCurrentBuildType]; the name the features call). */
        fun current(): FlavorBuildTypes = getCurrentBuildType()

        /**
         * Matching is exact and case-sensitive. Any unknown or empty name gives FREE_APK, never an
         * exception.
         */
        fun fromStoreName(storeName: String): FlavorBuildTypes {
            Log.e("Current Store Name = ", storeName)
            return when (storeName) {
                PLAY_MARKET.storeName -> PLAY_MARKET
                PLAY_MARKET_TEST.storeName -> PLAY_MARKET_TEST
                AMAZON.storeName -> AMAZON
                AMAZON_TEST.storeName -> AMAZON_TEST
                HUAWEI.storeName -> HUAWEI
                HUAWEI_TEST.storeName -> HUAWEI_TEST
                else -> FREE_APK
            }
        }
    }
}
