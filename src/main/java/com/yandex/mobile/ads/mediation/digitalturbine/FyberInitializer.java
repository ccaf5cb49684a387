/*
 * Starts the SDK with the app id and turns the reported init status into a success or error call
 * on the callback. If initialize throws, the throwable is caught and its message is reported
 * instead, or "Unknown error" when it has none.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus;

public final class FyberInitializer implements SdkInitializer {
    @Override
    public final void initialize(Context context, String appId, SdkInitializer.InitCallback callback) {
        try {
            // The lambda runs when the SDK reports a status; it goes through onInitStatus to
            // reportStatus.
            InneractiveAdManager.initialize(context, appId, status -> onInitStatus(callback, status));
        } catch (Throwable th) {
            String message = th.getMessage();
            callback.onError(message == null ? "Unknown error" : message);
        }
    }

    public static void onInitStatus(SdkInitializer.InitCallback callback, FyberInitStatus status) {
        reportStatus(callback, status);
    }

    private static final void reportStatus(SdkInitializer.InitCallback callback, FyberInitStatus status) {
        if (status == FyberInitStatus.SUCCESSFULLY) {
            callback.onSuccess();
            return;
        }
        // Statuses not matched below keep this default text; a null status gives "Unknown status:
        // null", because string concatenation renders null as that word.
        String reason = "Unknown status: " + status;
        if (status != null) {
            switch (status) {
                case FAILED:
                    reason = "DT init failed";
                    break;
                case FAILED_NO_KITS_DETECTED:
                    reason = "No kits detected";
                    break;
                case INVALID_APP_ID:
                    reason = "Invalid app ID";
                    break;
                default:
                    break;
            }
        }
        callback.onError(reason);
    }
}
