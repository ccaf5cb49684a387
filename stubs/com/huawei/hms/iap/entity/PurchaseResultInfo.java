// Stand-in for Huawei IAP's PurchaseResultInfo: the outcome of the store's payment screen.
package com.huawei.hms.iap.entity;

public final class PurchaseResultInfo {
    private final int returnCode;
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
