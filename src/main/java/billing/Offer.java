package billing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A plan sold on the web: its id, its product name and its prices per currency. */
public class Offer {

    @SerializedName("id")
    public String id;

    @SerializedName("slug")
    public String slug;

    @SerializedName("prices")
    public List<Price> prices;

    public static class Price {

        @SerializedName("final_month_cost")
        public Double finalMonthCost;

        @SerializedName("original_month_cost")
        public Double originalMonthCost;

        @SerializedName("economy_percent")
        public Double economyPercent;

        @SerializedName("final_cost")
        public Double finalCost;

        @SerializedName("currency_code")
        public String currencyCode;
    }
}
