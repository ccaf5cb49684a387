// Stand-in for Google Mobile Ads' InitializationStatus: what initialization hands its listener
// (the app does not read it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
