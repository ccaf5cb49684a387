/*
 * Holds three objects and a kind. When run, it casts them to the types the chosen call needs and
 * makes that one call. Most kinds forward straight to a static or instance method elsewhere. Kind
 * 9 starts MBridge SDK initialization, and kind 23 completes a Task after handling an Intent. The
 * fields are final, so each instance makes the same call every time it runs.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.B6_2;
import com.inmobi.media.C2_2;
import com.inmobi.media.Ja_2;
import com.inmobi.media.N8_2;
import com.inmobi.media.Of;
import com.inmobi.media.Pa_2;
import com.inmobi.media.T8_2;
import com.inmobi.media.U0_2;
import com.inmobi.media.Ub_2;
import com.inmobi.media.Ve;
import com.inmobi.media.Ye;
import com.inmobi.media.ag;
import com.inmobi.media.g7_2;
import com.inmobi.media.n2_2;
import com.inmobi.media.oe_2;
import com.inmobi.media.s6_2;
import com.inmobi.media.se_2;
import com.inmobi.media.t2_2;
import com.inmobi.media.yc_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.Da_2;
import com.mbridge.msdk.MBridgeSDK;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.util.Map;

import org.json.JSONObject;

import yads.aj3;
import yads.al;
import yads.an1;
import yads.bp1;
import yads.dl3;
import yads.fm1;
import yads.j00;
import yads.j51;
import yads.kx0;
import yads.lm;
import yads.mk0;
import yads.nk0;
import yads.rm1;
import yads.st1;
import yads.ta0;
import yads.wm1;
import yads.ys1;
import yads.zk3;
import yads.zm1;
import yads.zn1;

public final class TaggedCallbackRunnable
        implements
            Runnable
{
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Fixes the kind at 9. It stores the settings map as target, the context as argument and the
     * init-complete callback as extra, the slots case 9 reads back.
     */
    public TaggedCallbackRunnable(final MintegralMediationAdapter mintegralMediationAdapter, final Map settings, final Context context, final InitializationCompleteCallback callback)
    {
        this.kind = 9;
        this.target = settings;
        this.argument = context;
        this.extra = callback;
    }

    /**
     * General constructor: the caller must pair the kind with objects of the types that case casts
     * to, or run throws ClassCastException.
     */
    public TaggedCallbackRunnable(final Object target, final Object argument, final Object extra, final int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        // The fields are copied to locals once, so every case below reads the same three values.
        final Object extra = this.extra;
        final Object argument = this.argument;
        final Object target = this.target;
        switch (kind)
        {
            // Kinds 0 and 1 pass the same kx0 and ta0 pair to b, on an aj3 target or an al target.
            case 0: {
                ((aj3)target).b((kx0)argument, (ta0)extra);
                return;
            }
            case 1: {
                ((al)target).b((kx0)argument, (ta0)extra);
                return;
            }
            case 2: {
                bp1.a((bp1)target, (View)argument, (lm)extra);
                return;
            }
            // Kind 3 reports an exception to an mk0 listener through its two-argument a.
            case 3: {
                ((mk0)target).a((nk0)argument, (Exception)extra);
                return;
            }
            case 4: {
                ((rm1)target).a((j51)argument, (wm1)extra);
                return;
            }
            case 5: {
                st1.a((st1)target, (Context)argument, (j00)extra);
                return;
            }
            case 6: {
                ys1.a((ys1)target, (String)argument, (Throwable)extra);
                return;
            }
            case 7: {
                ((zm1)target).a((an1)argument, (fm1)extra);
                return;
            }
            case 8: {
                zn1.a((zn1)target, (dl3)argument, (zk3)extra);
                return;
            }
            case 9: {
                // Kind 9 reads the static MBridgeSDK held by the adapter class and initializes it
                // with the stored settings map and context. The listener passed to init is a new
                // B1.p_2 built from 11, the context and the callback.
                final MBridgeSDK sdk = MintegralMediationAdapter.c;
                final InitializationCompleteCallback callback = (InitializationCompleteCallback)extra;
                final Context context = (Context)argument;
                sdk.init((Map)target, context, new B1.p_2(11, context, callback));
                return;
            }
            case 10: {
                // Kinds 10 to 22 forward to static helpers, with target, argument and extra cast
                // in the order each helper's signature takes. Kinds 10, 13, 14, 17 and 22 take the
                // helper's own class as the second argument, not the first.
                B6_2.a((yc_2)target, (B6_2)argument, (String)extra);
                return;
            }
            case 11: {
                C2_2.a((C2_2)target, (ViewGroup)argument, (ag)extra);
                return;
            }
            case 12: {
                N8_2.a((N8_2)target, (T8_2)argument, (ViewGroup)extra);
                return;
            }
            case 13: {
                Of.a((AdConfig.WebAssetCacheConfig)target, (Of)argument, (Context)extra);
                return;
            }
            case 14: {
                Pa_2.a((kotlin.jvm.functions.Function1)target, (Pa_2)argument, (Ja_2)extra);
                return;
            }
            case 15: {
                U0_2.a((U0_2)target, (kotlin.jvm.functions.Function0)argument, (kotlin.jvm.functions.Function1)extra);
                return;
            }
            case 16: {
                Ub_2.a((Ub_2)target, (g7_2)argument, (JSONObject)extra);
                return;
            }
            case 17: {
                Ve.a((U0_2)target, (Ve)argument, (InMobiAdRequestStatus)extra);
                return;
            }
            case 18: {
                Ye.b((InMobiUnifiedIdInterface)target, (JSONObject)argument, (Error)extra);
                return;
            }
            case 19: {
                oe_2.c((String)target, (Map)argument, (se_2)extra);
                return;
            }
            case 20: {
                s6_2.a((s6_2)target, (yc_2)argument, (Context)extra);
                return;
            }
            case 21: {
                // Kind 21 differs from 20 only in the argument type, an H0_2 instead of a yc_2,
                // which selects a different s6_2.a overload.
                s6_2.a((s6_2)target, (com.inmobi.media.H0_2)argument, (Context)extra);
                return;
            }
            case 22: {
                t2_2.a((n2_2)target, (t2_2)argument, (Handler)extra);
                return;
            }
            case 23: {
                final a3.h target2 = (a3.h)target;
                final Intent intent = (Intent)argument;
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)extra;
                // The finally block completes the Task with a null result whether or not c throws;
                // an exception from c still propagates out of run afterwards.
                try {
                    target2.c(intent);
                }
                finally {
                    taskCompletionSource.setResult(null);
                }
                return;
            }
            case 24: {
                Util.c((T1.w_2)target, (T1.C_2)argument, (T1.p_2)extra);
                return;
            }
            case 25: {
                // Kind 25 passes extra uncast as the third argument to Util.a.
                Util.a((T1.C_2)target, (Runnable)argument, extra);
                return;
            }
            case 26: {
                // Kinds 26 to 28 forward to media3 event dispatcher helpers, always with the
                // dispatcher in target and the listener or format in argument.
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher)target, (Format)argument, (DecoderReuseEvaluation)extra);
                return;
            }
            case 27: {
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher)target, (DrmSessionEventListener)argument, (Exception)extra);
                return;
            }
            case 28: {
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher)target, (MediaSourceEventListener)argument, (MediaLoadData)extra);
                return;
            }
            // Kind 29 and any other unmatched value, negatives included, reach this default
            // LevelPlay error call.
            default: {
                Da_2.e((LevelPlayAdInfo)target, (LevelPlayAdError)argument, (Da_2)extra);
                return;
            }
        }
    }
}
