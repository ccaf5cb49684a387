// Stand-in for the Mintegral (MBridge) SDK's MBSplashHandler, which is not in the build: the
// splash ad of a placement and unit, shown into a container with a bid token. There is no
// Mintegral SDK to render a splash, so a show is reported to the show listener as failed.
package com.mbridge.msdk.out;

import android.view.ViewGroup;

public class MBSplashHandler {
    private final String placementId;
    private final String unitId;
    private MBSplashShowListener showListener;

    public MBSplashHandler(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void show(ViewGroup group, String bidToken) {
        if (showListener != null) {
            showListener.onShowFailed("no Mintegral splash for unit " + unitId + " (placement " + placementId + ")");
        }
    }
}
