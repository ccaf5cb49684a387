// Stand-in for the Mintegral (MBridge) SDK's MBSplashShowListener: how a splash show went.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onShowSuccessed();

    void onShowFailed(String message);

    void onDismiss(int type);
}
