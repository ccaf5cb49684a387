/*
 * Bundles a target, an int code and an argument so that one static or instance call can run later.
 * The kind given at construction picks which of eight calls run makes and how it casts target and
 * argument. The fields are final, so an instance makes the same call every time it runs.
 */
package app.dispatch;

import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import com.inmobi.media.O1_2;
import com.inmobi.media.yc_2;

import java.util.concurrent.CopyOnWriteArraySet;

import yads.kf1;
import yads.mk0;
import yads.nf1;
import yads.nk0;

public final class ListenerRunnable
        implements
            Runnable
{
    public final int kind;
    public final Object target;
    public final int code;
    public final Object argument;

    /**
     * Both constructors fill the same four fields and differ only in parameter order, so callers
     * can pass the code before or after the argument.
     */
    public ListenerRunnable(final Object target, final int code, final Object argument, final int kind)
    {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    public ListenerRunnable(final Object target, final Object argument, final int code, final int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.code = code;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        // Casts are unchecked until run: a target or argument of the wrong type for the kind
        // throws ClassCastException here, not at construction.
        switch (kind)
        {
            case 6: {
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher)this.target, (DrmSessionEventListener)this.argument, this.code);
                return;
            }
            case 5: {
                // Kinds 5 and 1 both cast the target to a CopyOnWriteArraySet; the runnable holds
                // the set object itself, not a copy of its elements.
                ListenerSet.a((CopyOnWriteArraySet)this.target, this.code, (ListenerSet.Event)this.argument);
                return;
            }
            case 4: {
                ComponentActivity$activityResultRegistry$1.b((ComponentActivity$activityResultRegistry$1)this.target, this.code, (IntentSender.SendIntentException)this.argument);
                return;
            }
            case 3: {
                ComponentActivity$activityResultRegistry$1.c((ComponentActivity$activityResultRegistry$1)this.target, this.code, (ActivityResultContract.SynchronousResult)this.argument);
                return;
            }
            case 2: {
                O1_2.a((O1_2)this.target, (yc_2)this.argument, this.code);
                return;
            }
            case 1: {
                nf1.a((CopyOnWriteArraySet)this.target, this.code, (kf1)this.argument);
                return;
            }
            case 0: {
                ((mk0)this.target).a((nk0)this.argument, this.code);
                return;
            }
            // Any kind above 6 or below 0 reaches this default, which passes the argument uncast
            // to DeviceProfileWriter.a.
            default: {
                DeviceProfileWriter.a((DeviceProfileWriter)this.target, this.code, this.argument);
                return;
            }
        }
    }
}
