// Stand-in for Huawei IAP's ProductInfo: one store product with its display price, currency and price in micros.
package com.huawei.hms.iap.entity;

public final class ProductInfo {
    private final String productId;
    private final String price;
    private final String currency;
    private final long microsPrice;

    public ProductInfo(String productId, String price, String currency, long microsPrice) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
        this.microsPrice = microsPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }
}
