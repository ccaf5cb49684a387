// Stand-in for Huawei IAP's ProductInfo: one store product with its display price and currency.
package com.huawei.hms.iap.entity;

public final class ProductInfo {
    private final String productId;
    private final String price;
    private final String currency;

    public ProductInfo(String productId, String price, String currency) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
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
}
