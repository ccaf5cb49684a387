// Stand-in for the Amazon Appstore In-App Purchasing SDK's PurchasingService (not served): the app
// registers its listener when the Amazon flavour starts. No store is reachable here, so the
// listener is kept and no response ever arrives: nothing is bought.
package com.amazon.device.iap;

import android.content.Context;

public final class PurchasingService {
    private static PurchasingListener sListener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener listener) {
        sListener = listener;
    }
}
