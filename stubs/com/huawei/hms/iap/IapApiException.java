// Stand-in for Huawei IAP's IapApiException: a failed IAP call with its status code.
package com.huawei.hms.iap;

public class IapApiException extends Exception {
    private final int statusCode;

    public IapApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
