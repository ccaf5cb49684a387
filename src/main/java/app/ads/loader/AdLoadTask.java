/*
 * Runs one ad-load step for a callback object: run passes that callback to the static b method of
 * the ad loader chosen by kind. A kind of 0 selects the banner loader, 1 selects the interstitial
 * loader, and any other value, including negatives, selects the rewarded loader.
 */
package app.ads.loader;

import com.ironsource.Cb_2;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoadTask implements Runnable {
    public final int kind;
    public final Cb_2 target;

    public AdLoadTask(Cb_2 cb, int kind) {
        this.kind = kind;
        this.target = cb;
    }

    @Override
    public final void run() {
        int adKind = this.kind;
        Cb_2 cb = this.target;
        switch (adKind) {
            case 0:
                BannerAdLoader.b(cb);
                return;
            case 1:
                InterstitialAdLoader.b(cb);
                return;
            default:
                RewardedAdLoader.b(cb);
                return;
        }
    }
}
