// Stand-in for Yandex Mobile Ads' AdError: why a loaded ad could not be shown.
package com.yandex.mobile.ads.common;

public final class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
