/*
 * Dialog click listener that forwards each click, with the dialog and clicked button index, to a
 * static handler along with the stored owner. The kind picks the handler and the owner's expected
 * type.
 */
package app.dispatch;

import android.content.DialogInterface;

import yads.l90;
import yads.m90;

public final class TaggedDialogClickListener
        implements
            DialogInterface.OnClickListener
{
    public final int kind;
    public final Object owner;

    public TaggedDialogClickListener(final Object owner, final int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which)
    {
        // Kind 0 needs an l90 owner; any other kind needs an owner of type f, or the cast throws.
        switch (this.kind)
        {
            default: {
                com.vungle.ads.internal.presenter.f.a((com.vungle.ads.internal.presenter.f)this.owner, dialogInterface, which);
                return;
            }
            case 0: {
                m90.a((l90)this.owner, dialogInterface, which);
                return;
            }
        }
    }
}
