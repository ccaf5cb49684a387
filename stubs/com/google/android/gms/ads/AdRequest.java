// Stand-in for Google Mobile Ads' AdRequest: an ad request (carries nothing here) and the no-fill
// error code that load failures are compared with.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
