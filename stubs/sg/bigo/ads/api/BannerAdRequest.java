// Stand-in for Bigo Ads SDK's BannerAdRequest (sg.bigo.ads.api): a banner request for a slot, with
// its accepted sizes and an optional bid payload, built by its Builder.
package sg.bigo.ads.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BannerAdRequest {
    private final String slotId;
    private final List<AdSize> adSizes;
    private final String bid;

    private BannerAdRequest(String slotId, List<AdSize> adSizes, String bid) {
        this.slotId = slotId;
        this.adSizes = adSizes;
        this.bid = bid;
    }

    public String getSlotId() {
        return slotId;
    }

    public List<AdSize> getAdSizes() {
        return adSizes;
    }

    public String getBid() {
        return bid;
    }

    public static final class Builder {
        private String slotId;
        private List<AdSize> adSizes = Collections.emptyList();
        private String bid;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAdSizes(AdSize... sizes) {
            this.adSizes = Arrays.asList(sizes);
            return this;
        }

        public Builder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(slotId, adSizes, bid);
        }
    }
}
