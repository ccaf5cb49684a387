// Stand-in for Huawei IAP's ProductInfoResult: the products a lookup found.
package com.huawei.hms.iap.entity;

import java.util.List;

public final class ProductInfoResult {
    private final List<ProductInfo> productInfoList;

    public ProductInfoResult(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
