// Stand-in for Google Mobile Ads' AdValue: the revenue a paid event reports (the app only passes it
// on, so it carries nothing here).
package com.google.android.gms.ads;

public final class AdValue {
}
