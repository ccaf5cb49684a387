package billing;

import com.google.gson.annotations.SerializedName;

/** A store's purchase, posted back for the backend to verify: product, purchase token and order. */
public class PaymentRequest {

    @SerializedName("product_id")
    public final String productId;

    @SerializedName("purchase_token")
    public final String purchaseToken;

    @SerializedName("order_id")
    public final String orderId;

    public PaymentRequest(String productId, String purchaseToken, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }
}
