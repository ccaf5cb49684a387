// Stand-in for the Amazon Appstore In-App Purchasing SDK's PurchasingListener: the callbacks of the
// purchase responses (none arrive from the stand-in PurchasingService).
package com.amazon.device.iap;

public interface PurchasingListener {
    void onPurchaseResponse(Object purchaseResponse);
}
