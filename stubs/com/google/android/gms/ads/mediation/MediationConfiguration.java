// Stand-in for Google Mobile Ads' MediationConfiguration: one configured ad source handed to an
// adapter's initialize (the app's adapters do not read it).
package com.google.android.gms.ads.mediation;

public final class MediationConfiguration {
}
