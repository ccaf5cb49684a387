// Stand-in for Huawei IAP's IapClient. HMS Core and the AppGallery store cannot be reached here. A
// product lookup lists the asked-for products that the store's table (products.tsv beside this
// file, or the file the system property "huawei.iap.products" names) holds, with their prices; a
// lookup fails when the table can't be read. Every purchase ends unpaid: a purchase request fails
// through the failure listener, and a purchase result reads as cancelled by the user.
package com.huawei.hms.iap;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.ProductInfo;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class IapClient {
    /** The code this stand-in gives for the unreachable HMS Core service. */
    private static final int SERVICE_UNAVAILABLE = -1;
    /** OrderStatusCode.ORDER_STATE_CANCEL: the user cancelled the payment. */
    private static final int ORDER_STATE_CANCEL = 60000;

    /** The store's product table, read from the working directory (the project's root). */
    private static final String PRODUCTS = System.getProperty("huawei.iap.products", "stubs/com/huawei/hms/iap/products.tsv");

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(PRODUCTS), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return Task.failed(new IapApiException(SERVICE_UNAVAILABLE, "HMS Core IAP is not available"));
        }
        List<ProductInfo> found = new ArrayList<>();
        for (String id : request.getProductIds()) {
            for (String line : lines) {
                String[] row = line.split("\t");
                if (!line.startsWith("#") && row.length == 4 && row[0].equals(id)) {
                    found.add(new ProductInfo(row[0], row[1], row[2], Long.parseLong(row[3])));
                }
            }
        }
        return Task.succeeded(new ProductInfoResult(found));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
        return Task.failed(new IapApiException(SERVICE_UNAVAILABLE, "HMS Core IAP is not available"));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(ORDER_STATE_CANCEL, null, null);
    }
}
