package com.belsadex.util;

import com.belsadex.VpnApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/** The older program's analytics events, sent to Firebase Analytics. */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String name) {
        FirebaseAnalytics.getInstance(VpnApplication.getInstance()).logEvent(name, null);
    }
}
