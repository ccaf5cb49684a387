// Stand-in for Yandex Mobile Ads' ImpressionData: the raw JSON of an impression (revenue, currency,
// network). The stand-in shows no ads, so it never makes one.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
