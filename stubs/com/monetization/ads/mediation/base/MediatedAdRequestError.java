// Stand-in for Yandex Mobile Ads' MediatedAdRequestError (com.monetization.ads): the error a
// mediation adapter reports for a failed load, a code and a description.
package com.monetization.ads.mediation.base;

public final class MediatedAdRequestError {
    private final int code;
    private final String description;

    public MediatedAdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
