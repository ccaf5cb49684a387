// Stand-in for HMS Core's Status of an IAP call: the status code and whether the user has to act
// on a screen of the store. The stand-in store never opens such a screen.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no store screen to open");
    }
}
