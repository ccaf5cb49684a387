/*
 * Applies a boolean flag to one of twelve targets, with the target's type set by mode; this lets
 * one Runnable type carry many flag-driven calls. Most branches hand the flag to a static or
 * instance method. Mode 2 instead stops a V2Ray core: it checks whether the core loop is running,
 * stops the loop, and then stops the VPN service if the flag asks for it. Every exception in that
 * branch is logged and swallowed.
 */
package app.dispatch;

import android.content.Context;
import android.view.ViewGroup;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.adjust.sdk.ActivityHandler;
import com.chartboost.sdk.ads.Ad_2;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.inmobi.media.f9_2;
import com.inmobi.media.ub_2;
import com.inmobi.media.z4_2;

import dev.dev7.lib.v2ray.services.V2rayVPNService;

import io.appmetrica.analytics.impl.Tb_2;

import yads.al;
import yads.kk3;

import logging.LogUtils;
import vpncore.V2rayCoreExecutor;
import vpnservice.ServiceRef;

public final class MixedActionRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final boolean flag;

    public MixedActionRunnable(int mode, Object target, boolean flag) { this.mode = mode; this.target = target; this.flag = flag; }
    /**
     * Builds the same kind of object as the first constructor. The target is typed Ad_2 here, and
     * the arguments come in flag, target, mode order.
     */
    public MixedActionRunnable(boolean flag, Ad_2 target, int mode) { this.mode = mode; this.flag = flag; this.target = target; }

    @Override
    public void run() {
        switch (mode) {
            case 0: ((al) target).a(flag); break;
            case 1: kk3.b((ViewGroup) target, flag); break;
            case 2: {
                // Stops the V2Ray core and, when requested, the VPN service as well.
                V2rayCoreExecutor executor = (V2rayCoreExecutor) target;
                try {
                    // The loop is stopped only when it is running. In that case the service is
                    // stopped afterwards only when flag is true and a service reference is held.
                    if (executor.v2RayPoint.getIsRunning()) {
                        LogUtils.logInfo("V2rayCoreExecutor", "void stopCore >> v2RayPoint.getIsRunning() = true");
                        executor.v2RayPoint.stopLoop();
                        if (flag) {
                            LogUtils.logInfo("V2rayCoreExecutor", "void stopCore >> shouldStopService = true");
                            ServiceRef serviceRef = executor.serviceRef;
                            if (serviceRef != null) {
                                ((V2rayVPNService) serviceRef).d();
                            }
                        } else {
                            LogUtils.logInfo("V2rayCoreExecutor", "void stopCore >> shouldStopService = false");
                        }
                    } else if (flag) {
                        LogUtils.logInfo("V2rayCoreExecutor", "void stopCore >> v2RayPoint.getIsRunning() = false");
                        ((V2rayVPNService) executor.serviceRef).d();
                    }
                } catch (Exception e) {
                    LogUtils.logInfo("V2rayCoreExecutor", "void stopCore >> Global catch >> exception = " + e.getLocalizedMessage());
                    LogUtils.logWarning("V2rayCoreExecutor", "POTENTIAL FIX LOCK \"Cancel status\"");
                    LogUtils.logError(V2rayCoreExecutor.class.getSimpleName(), "stopCore failed =>");
                }
                break;
            }
            case 3: f9_2.z((f9_2) target, flag); break;
            case 4: ub_2.a((Context) target, flag); break;
            // Passes null as the middle argument, so only the target and flag vary.
            case 5: z4_2.a((z4_2) target, null, flag); break;
            case 6: AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) target, flag); break;
            case 7: ActivityHandler.a((ActivityHandler) target, flag); break;
            // The three Chartboost branches take the flag before the target.
            case 8: Banner.a(flag, (Banner) target); break;
            case 9: Interstitial.a(flag, (Interstitial) target); break;
            case 10: Rewarded.a(flag, (Rewarded) target); break;
            // Any mode of 11 or above is handled by Tb_2.
            default: Tb_2.a((Tb_2) target, flag); break;
        }
    }
}
