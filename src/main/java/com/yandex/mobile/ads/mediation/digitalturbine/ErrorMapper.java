package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

/**
 * Turns a network error code and message into the mediation error the host understands.
 */
public final class ErrorMapper {
    /** Any failure the network does not name more closely. */
    public static final int UNKNOWN_ERROR = 1;
    /** The network had no ad for the slot. */
    public static final int NO_FILL = 3;

    /**
     * The mediation code for a failed network request: a no-fill stays a no-fill, anything else
     * is an unknown error.
     */
    public static int codeOf(InneractiveErrorCode errorCode) {
        return errorCode == InneractiveErrorCode.NO_FILL ? NO_FILL : UNKNOWN_ERROR;
    }

    /** The text reported for a failed network request, e.g. "DT request failed: NO_FILL". */
    public static String messageOf(InneractiveErrorCode errorCode) {
        return "DT request failed: " + (errorCode == null ? "null" : errorCode.name());
    }

    public final MediatedAdRequestError map(int code, String message) {
        return new MediatedAdRequestError(code, message == null ? "Unknown error" : message);
    }
}
