// Stand-in for Huawei IAP's InAppPurchaseData: the fields read from a purchase's JSON data.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only product id, token, time and state, while Huawei's InAppPurchaseData also reads many
 * more fields of the purchase's JSON.
 */
public final class InAppPurchaseData {
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        this.productId = data.optString("productId");
        this.purchaseToken = data.optString("purchaseToken");
        this.purchaseTime = data.optLong("purchaseTime");
        this.purchaseState = data.optInt("purchaseState", -1);
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
