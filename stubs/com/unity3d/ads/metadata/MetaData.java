// Stand-in for Unity Ads' MetaData, which is not in the build: ConsentManager sets a consent flag
// on it and commits it. There is no Unity Ads SDK to commit to, so the flags are dropped.
package com.unity3d.ads.metadata;

import android.content.Context;

public final class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
    }

    public void commit() {
    }
}
