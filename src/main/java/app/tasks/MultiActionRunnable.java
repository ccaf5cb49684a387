/*
 * Packs many different deferred calls into one Runnable type. The kind selects the call, and the
 * two untyped fields are cast to whatever that call needs, so the creator must pair each kind with
 * matching argument types or run throws ClassCastException. Most kinds forward straight to a
 * static method. Kind 16 hands a file descriptor over a local socket with retries. Kinds 20 and 21
 * compute a value and complete a TaskCompletionSource with it, or with the exception raised.
 */
package app.tasks;

import ad.ClickAction;
import ad.EventHandler;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.Uri;
import android.view.WindowInsets;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import callbacks.StringReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.F5_2;
import com.inmobi.media.Ja_2;
import com.inmobi.media.Wa_2;
import com.inmobi.media.a4_2;
import com.inmobi.media.e1_2;
import com.inmobi.media.ge_2;
import com.inmobi.media.l1;
import com.inmobi.media.l7_2;
import com.inmobi.media.m8_2;
import com.inmobi.media.n2_2;
import com.inmobi.media.sb_2;
import com.inmobi.media.v1_2;
import com.inmobi.media.v9_2;
import com.inmobi.media.wf;
import com.inmobi.media.yc_2;
import com.inmobi.media.z2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import components.MessagingComponent;

import dev.dev7.lib.v2ray.services.V2rayVPNService;

import io.appmetrica.analytics.billing.impl.j_2;
import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

import listeners.EventTarget;
import listeners.IndexedEventHandler;

import messaging.ResultSupplier;

import app.provider.AppUtils;

import java.io.FileDescriptor;
import java.io.OutputStream;
import java.util.LinkedHashMap;

public final class MultiActionRunnable implements Runnable
{
    /**
     * The argument types for first and second depend on kind. Casting null succeeds, so a null
     * argument reaches the callee unchanged.
     */
    public final Object first;
    public final Object second;
    public final int kind;
    
    public MultiActionRunnable(final int kind, final Object first, final Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final void run()
    {
        final Object second = this.second;
        final Object first = this.first;
        // Each case returns right after its call, so exactly one action runs per call to run.
        switch (this.kind) {
            case 0:
                Wa_2.a((Wa_2)first, (Ja_2)second);
                return;
            case 1:
                a4_2.b((WindowInsets)first, (Context)second);
                return;
            case 2:
                a4_2.a((LinkedHashMap)first, (Context)second);
                return;
            case 3:
                a4_2.a((Integer)first, (Context)second);
                return;
            case 4:
                e1_2.a((e1_2)first, (ApplicationExitInfo)second);
                return;
            case 5:
                ge_2.a((Intent)first, (Context)second);
                return;
            case 6:
                l1.a((Context)first, (l1)second);
                return;
            case 7:
                l7_2.a((l7_2)first, (Context)second);
                return;
            case 8:
                m8_2.a((m8_2)first, (wf)second);
                return;
            case 9:
                sb_2.a((ClickAction)first, (EventHandler)second);
                return;
            case 10:
                v1_2.b((com.inmobi.media.k_2)first, (String)second);
                return;
            case 11:
                v9_2.a((v9_2)first, (Uri)second);
                return;
            case 12:
                yc_2.b((yc_2)first, (String)second);
                return;
            case 13:
                z2_2.a((n2_2)first, (F5_2)second);
                return;
            case 14:
                InMobiSdk.c((SdkInitializationListener)first, (String)second);
                return;
            case 15:
                StringReceiver.deliver((StringReceiver)first, (String)second);
                return;
            case 16:
            {
                // Kind 16: first is the filesystem path of a local socket, and second is the
                // descriptor to send over it.
                final String s = (String)first;
                final FileDescriptor fd = (FileDescriptor)second;
                final int m = V2rayVPNService.m;
                // Attempt counter. It only advances on failure, so a send that completes leaves
                // the loop on that same pass.
                int n = 0;
                // Up to five attempts, each waiting a little longer before connecting
                while (n < 5) {
                    // Each attempt uses a fresh socket, because a socket that failed has been
                    // closed in the catch.
                    final LocalSocket localSocket = new LocalSocket();
                    try {
                        // The wait grows by 50 ms per attempt: 0, 50, 100, 150 and 200 ms, at most
                        // 500 ms in total. An interrupt during the wait counts as a failed
                        // attempt.
                        Thread.sleep(n * 50L);
                        // The FILESYSTEM namespace makes s resolve as a path on disk rather than
                        // as an abstract socket name.
                        localSocket.connect(new LocalSocketAddress(s, LocalSocketAddress.Namespace.FILESYSTEM));
                        // Both branches only pass a status message to AppUtils.checkNotNull; the
                        // send below is attempted either way.
                        if (!localSocket.isConnected()) {
                            AppUtils.checkNotNull("SOCK_FILE", "Unable to connect to localSocksFile [" + s + "]");
                        }
                        else {
                            AppUtils.checkNotNull("SOCK_FILE", "connected to sock file [" + s + "]");
                        }
                        final OutputStream outputStream = localSocket.getOutputStream();
                        // Descriptors set here travel as ancillary data with the next write, so
                        // the one-byte write that follows is what actually carries fd to the peer.
                        localSocket.setFileDescriptorsForSend(new FileDescriptor[] { fd });
                        outputStream.write(42);
                        // Shutting down output before close signals end of data to the reader.
                        localSocket.shutdownOutput();
                        localSocket.close();
                    }
                    catch (Exception ex) {
                        // Any failure is swallowed, including one from close itself. The attempt
                        // is counted and the loop retries; after five failures the case returns
                        // without reporting anything.
                        try {
                            localSocket.close();
                        }
                        catch (Exception closeEx) {}
                        ++n;
                        continue;
                    }
                    // Reached only when the whole try block ran without throwing.
                    break;
                }
                return;
            }
            case 17:
                j_2.a((j_2)first, (ProductInfo)second);
                return;
            case 18:
                io.appmetrica.analytics.idsync.impl.p_2.a((io.appmetrica.analytics.idsync.impl.p_2)first, (RequestConfig)second);
                return;
            case 19:
                io.appmetrica.analytics.idsync.impl.p_2.a((io.appmetrica.analytics.idsync.impl.y_2)first, (io.appmetrica.analytics.idsync.impl.p_2)second);
                return;
            case 20:
            {
                // Kind 20: first is the FirebaseMessaging instance, and second is the task to
                // complete.
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)second;
                final MessagingComponent component = FirebaseMessaging.k;
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging)first;
                // getClass throws on a null instance here, outside the try, so that failure
                // propagates out of run instead of failing the task.
                firebaseMessaging.getClass();
                try {
                    // Any Exception from a() fails the task instead of escaping run, so callers
                    // waiting on the task see the exception rather than losing it on the executor
                    // thread.
                    taskCompletionSource.setResult(firebaseMessaging.a());
                }
                catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                }
                return;
            }
            case 21:
            {
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)second;
                final ResultSupplier supplier = (ResultSupplier)first;
                try {
                    // The same pattern for an arbitrary ResultSupplier: the computed value or the
                    // thrown Exception completes the task. Errors are not caught.
                    taskCompletionSource.setResult(supplier.compute());
                }
                catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                }
                return;
            }
            case 22:
                LevelPlayNativeAd.e((LevelPlayNativeAd)first, (IronSourceError)second);
                return;
            case 23:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool)first, (Uri)second);
                return;
            case 24:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback)first, (Typeface)second);
                return;
            case 25:
                SimpleBasePlayer.p((SimpleBasePlayer)first, (IndexedEventHandler)second);
                return;
            case 26:
                NetworkTypeObserver.a((NetworkTypeObserver)first, (NetworkTypeObserver.Listener)second);
                return;
            case 27:
                Util.b((EventTarget)first, (IndexedEventHandler)second);
                return;
            case 28:
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher)first, (String)second);
                return;
            // Kind 29 and any value outside 0 to 28, negatives included, fall through to
            // DefaultAudioSink.b. An unknown kind therefore has its arguments cast as an audio
            // sink listener and a track config.
            default:
                DefaultAudioSink.b((AudioSink.Listener)first, (AudioSink.AudioTrackConfig)second);
                return;
        }
    }
}
