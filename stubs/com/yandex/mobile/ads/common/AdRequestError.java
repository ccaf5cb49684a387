// Stand-in for Yandex Mobile Ads' AdRequestError: why an ad load failed. Code 4 is no fill, the
// only answer the stand-in's loaders give.
package com.yandex.mobile.ads.common;

public final class AdRequestError {
    public static final int NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
