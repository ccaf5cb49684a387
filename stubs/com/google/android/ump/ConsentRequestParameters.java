// Stand-in for Google UMP's ConsentRequestParameters: the parameters of a consent-info update
// (carries nothing here).
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
