// Stand-in for Huawei IAP's IapClient. HMS Core and the AppGallery store cannot be reached here, so
// every call ends as it does on a device without them: product and purchase requests fail through
// the failure listener, and a purchase result reads as cancelled by the user (nothing is paid).
package com.huawei.hms.iap;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

public final class IapClient {
    /** The code this stand-in gives for the unreachable HMS Core service. */
    private static final int SERVICE_UNAVAILABLE = -1;
    /** OrderStatusCode.ORDER_STATE_CANCEL: the user cancelled the payment. */
    private static final int ORDER_STATE_CANCEL = 60000;

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
        return Task.failed(new IapApiException(SERVICE_UNAVAILABLE, "HMS Core IAP is not available"));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
        return Task.failed(new IapApiException(SERVICE_UNAVAILABLE, "HMS Core IAP is not available"));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(ORDER_STATE_CANCEL, null, null);
    }
}
