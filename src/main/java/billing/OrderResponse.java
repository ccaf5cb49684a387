package billing;

import com.google.gson.annotations.SerializedName;

/** An order as the backend keeps it; status 0 is unpaid. */
public class OrderResponse {

    @SerializedName("id")
    public Long id;

    @SerializedName("requested_amount")
    public Double requestedAmount;

    @SerializedName("requested_currency")
    public String requestedCurrency;

    @SerializedName("payment_type")
    public String paymentType;

    @SerializedName("plan_name")
    public String planName;

    @SerializedName("status")
    public Integer status;
}
