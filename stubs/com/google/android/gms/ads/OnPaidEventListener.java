// Stand-in for Google Mobile Ads' OnPaidEventListener: told of the revenue of a shown ad. The
// stand-in never shows an ad, so it never calls it.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
