package com.yandex.mobile.ads.mediation.digitalturbine;

import android.widget.FrameLayout;

/**
 * Gives a banner container the size (in dp) of the ad loaded into it.
 */
public interface LayoutSizer {
    void applySize(FrameLayout layout, int width, int height);
}
