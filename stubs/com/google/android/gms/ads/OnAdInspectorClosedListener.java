// Stand-in for Google Mobile Ads' OnAdInspectorClosedListener: told when the ad inspector closes,
// with the error that kept it from opening, or null.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdError error);
}
