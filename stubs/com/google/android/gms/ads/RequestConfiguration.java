// Stand-in for Google Mobile Ads' RequestConfiguration: the child-directed and under-age tags,
// both left unspecified (-1) in the stand-in.
package com.google.android.gms.ads;

public final class RequestConfiguration {
    public static final int TAG_UNSPECIFIED = -1;

    public int getTagForChildDirectedTreatment() {
        return TAG_UNSPECIFIED;
    }

    public int getTagForUnderAgeOfConsent() {
        return TAG_UNSPECIFIED;
    }
}
