package billing;

import android.app.Activity;
import android.content.Intent;

import com.amazon.device.iap.PurchasingService;
import com.belsadex.VpnApplication;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

import logging.Logger;

/**
 * The stores' billing of the older program's flavours: Amazon's purchasing service is set up at
 * the main screen's start, and Huawei's payment screen answers to it with request code 6666.
 */
public final class StoreHelper {
    private StoreHelper() {
    }

    public static final class StoreBilling {
        /** Huawei IAP's code of a paid order. */
        public static final int ORDER_STATE_SUCCESS = 0;

        private StoreBilling() {
        }

        public static void initialize() {
            PurchasingService.registerListener(VpnApplication.getInstance(),
                    response -> Logger.info("Amazon purchase response: " + response));
        }

        /** Reads the Huawei payment screen's result; only a paid order is reported as such. */
        public static void handlePurchaseResult(Activity activity, Intent data) {
            if (data == null) {
                Logger.info("Huawei purchase: no result");
                return;
            }
            PurchaseResultInfo result = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            if (result.getReturnCode() == ORDER_STATE_SUCCESS) {
                Logger.info("Huawei purchase paid: " + result.getInAppPurchaseData());
            } else {
                Logger.info("Huawei purchase not paid: " + result.getReturnCode());
            }
        }
    }
}
