/*
 * Builds a Bigo banner request for one slot and size, adding a bid only when one is given.
 */
package com.yandex.mobile.ads.mediation.banner

import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAdRequest

internal class BigoAdsBannerRequestFactory {

    fun create(slotId: String, size: AdSize, bid: String?): BannerAdRequest {
        return BannerAdRequest.Builder()
            .withAdSizes(size)
            .withSlotId(slotId)
            .apply {
                // A null or empty bid leaves withBid uncalled.
                if (bid?.isNotEmpty() == true) withBid(bid)
            }
            .build()
    }

}
