/*
 * Runs one static call that takes the stored Context, chosen by kind. Kinds 0 and 1 go to cf, 2
 * and 3 go to ProfileInstallerInitializer, 4 goes to AdjustInstance and 5 goes to ba_2.
 */
package app.tasks;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.adjust.sdk.AdjustInstance;
import com.inmobi.media.cf;
import com.my.target.ba_2;
import com.my.target.common.MyTargetManager;

public final class ContextActionRunnable implements Runnable
{
    public final Context context;
    public final int kind;
    
    public ContextActionRunnable(final Context context, final int kind)
    {
        this.kind = kind;
        this.context = context;
    }
    
    @Override
    public final void run()
    {
        // Both fields are read into locals once, before the dispatch.
        final int kind = this.kind;
        final Context context = this.context;
        switch (kind) {
            case 0:
                cf.b(context);
                return;
            case 1:
                cf.d(context);
                return;
            case 2:
                ProfileInstallerInitializer.b(context);
                return;
            case 3:
                ProfileInstallerInitializer.a(context);
                return;
            case 4:
                AdjustInstance.a(context);
                return;
            case 5:
                ba_2.a(context);
                return;
            // Kinds 6 and above, and negative kinds, all end in MyTargetManager.a.
            default:
                MyTargetManager.a(context);
                return;
        }
    }
}
