// Stand-in for the Mintegral (MBridge) SDK factory, which is not in the build: hands out the one
// MBridgeSDK stand-in that ConsentManager passes its consent flags to.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
