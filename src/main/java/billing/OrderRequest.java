package billing;

import com.google.gson.annotations.SerializedName;

/** An order of an offer, paid through a gateway in a currency. */
public class OrderRequest {

    @SerializedName("offer_id")
    public final String offerId;

    @SerializedName("gateway")
    public final String gateway;

    @SerializedName("currency_code")
    public final String currencyCode;

    public OrderRequest(String offerId, String gateway, String currencyCode) {
        this.offerId = offerId;
        this.gateway = gateway;
        this.currencyCode = currencyCode;
    }
}
