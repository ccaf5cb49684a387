/*
 * Packages a deferred two-argument static call as a Runnable, so it can be handed to an executor,
 * handler or thread and run later. The constructor stores an opcode and two objects without
 * checking them. run() switches on the opcode, casts both objects to the types the chosen method
 * expects and forwards them. Each case returns right after its call, so one target runs per
 * invocation, and every case passes c_3 first and d_3 second.
 */
package androidx.media3.exoplayer.video.spherical;

import ad.EventHandler;
import ad.Function2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.util.Consumer;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.room.TransactionExecutor;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.sdk.controller.v_2;
import com.mbridge.msdk.out.MBBannerView;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.V_2;
import com.vungle.ads.internal.downloader.i_2;
import com.vungle.ads.internal.j_2;
import com.vungle.ads.internal.network.f;
import com.vungle.ads.internal.platform.a_2;
import com.vungle.ads.s0_2;
import com.vungle.ads.w_2;
import com.vungle.ads.z_2;

import java.util.concurrent.CountDownLatch;

public final /* synthetic */ class c implements Runnable {
    // Selects which deferred call run() performs on c_3 and d_3.
    public final /* synthetic */ int b_4;
    /**
     * First argument of the forwarded call; depending on b_4 it is the owning object, a listener,
     * a string, a context or a Runnable.
     */
    public final /* synthetic */ Object c_3;
    /**
     * Second argument; it is cast only inside run(), so pairing it with the wrong opcode fails
     * with ClassCastException when the task executes, not when it is built.
     */
    public final /* synthetic */ Object d_3;

    /**
     * The caller must match each opcode with objects of the types run() casts to, for example
     * opcode 0 needs a SphericalGLSurfaceView and a SurfaceTexture.
     */
    public /* synthetic */ c(int opcode, Object target, Object argument) {
        this.b_4 = opcode;
        this.c_3 = target;
        this.d_3 = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 0 and 1 reach media and room code, 2 to 27 reach classes of the imported ad and
        // thread packages, and 28 plus the default reach FragmentStrictMode.
        switch (this.b_4) {
            case 0:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.c_3, (SurfaceTexture) this.d_3);
                return;
            case 1:
                TransactionExecutor.a((Runnable) this.c_3, (TransactionExecutor) this.d_3);
                return;
            case 2:
                // The local only holds the cast; the call still takes c_3 first and d_3 second,
                // like every other case.
                MintegralAdapter mintegralAdapter = (MintegralAdapter) this.d_3;
                MintegralAdapter.g((String) this.c_3, mintegralAdapter);
                return;
            case 3:
                MintegralAdapter bannerMintegralAdapter = (MintegralAdapter) this.d_3;
                MintegralAdapter.l((MBBannerView) this.c_3, bannerMintegralAdapter);
                return;
            case 4:
                PangleAdapter.g((PAGRewardedAd) this.c_3, (Activity) this.d_3);
                return;
            case 5:
                PangleAdapter.k((PAGInterstitialAd) this.c_3, (Activity) this.d_3);
                return;
            case 6:
                PangleAdapter.h((PangleAdapter) this.c_3, (String) this.d_3);
                return;
            case 7:
                PangleAdapter pangleAdapter = (PangleAdapter) this.d_3;
                PangleAdapter.l((PAGBannerAd) this.c_3, pangleAdapter);
                return;
            case 8:
                // For this opcode c_3 must be a Runnable and d_3 a CountDownLatch.
                CountDownLatch countDownLatch = (CountDownLatch) this.d_3;
                IronSourceThreadManager.b((Runnable) this.c_3, countDownLatch);
                return;
            case 9:
                v_2.b((v_2) this.c_3, (String) this.d_3);
                return;
            case 10:
                v_2.r_2.a((v_2.r_2) this.c_3, (String) this.d_3);
                return;
            case 11:
                UnityAdsImplementation.a((IUnityAdsLoadListener) this.c_3, (String) this.d_3);
                return;
            case 12:
                BiddingBaseManager.a((BiddingBaseManager) this.c_3, (BiddingSignals) this.d_3);
                return;
            // Cases 12 and 13 call different methods on the same owner type; only the opcode and
            // the second argument's type tell them apart.
            case 13:
                BiddingBaseManager.b((BiddingBaseManager) this.c_3, (String) this.d_3);
                return;
            case 14:
                ShowOperationState.b((ShowOperationState) this.c_3, (String) this.d_3);
                return;
            // As with 12 and 13, opcodes 14 and 15 share an owner type and differ in the second
            // argument, a string versus a show completion state.
            case 15:
                ShowOperationState.d((ShowOperationState) this.c_3, (UnityAds.UnityAdsShowCompletionState) this.d_3);
                return;
            case 16:
                w_2.a((w_2) this.c_3, (s0_2) this.d_3);
                return;
            case 17:
                z_2.a.b((z_2) this.c_3, (s0_2) this.d_3);
                return;
            case 18:
                V_2.b.c((V_2) this.c_3, (s0_2) this.d_3);
                return;
            case 19:
                V_2.d.a((ImageView) this.c_3, (Bitmap) this.d_3);
                return;
            case 20:
                j_2.a((j_2) this.c_3, (s0_2) this.d_3);
                return;
            case 21:
                // The name is fully qualified because this class is also named c, so an
                // unqualified c here would refer to this Runnable.
                com.vungle.ads.internal.load.c.c.b((com.vungle.ads.internal.load.c) this.c_3, (i_2) this.d_3);
                return;
            case 22:
                f.a((f) this.c_3, (String) this.d_3);
                return;
            case 23:
                a_2.a((a_2) this.c_3, (Consumer) this.d_3);
                return;
            case 24:
                // Qualified for the same reason as case 21: the simple name c means this class.
                com.vungle.ads.internal.ui.c.b((com.vungle.ads.internal.ui.c) this.c_3, (WebView) this.d_3);
                return;
            case 25:
                // Fully qualified because a_2 alone resolves to the imported platform a_2 used in
                // case 23.
                com.vungle.ads.internal.util.a_2.b((Context) this.c_3, (com.vungle.ads.internal.util.a_2) this.d_3);
                return;
            case 26:
                com.vungle.ads.internal.util.i_2.b((String) this.c_3, (Function2) this.d_3);
                return;
            case 27:
                com.vungle.ads.internal.util.i_2.a((String) this.c_3, (EventHandler) this.d_3);
                return;
            case 28:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.c_3, (Violation) this.d_3);
                return;
            // Reached for opcode 29 and for any value not listed, including negatives, so a
            // mistyped opcode runs this call rather than failing.
            default:
                FragmentStrictMode.a((String) this.c_3, (Violation) this.d_3);
                return;
        }
    }
}
