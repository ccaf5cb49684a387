/*
 * Dialog click listener whose only state is its kind. It routes each click, with the dialog and
 * button index, to m90.b for kind 0 or to m90.a for any other kind.
 */
package app.dispatch;

import android.content.DialogInterface;

import yads.m90;

public final class TaggedClickListener
        implements
            DialogInterface.OnClickListener
{
    public final int kind;

    public TaggedClickListener(final int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which)
    {
        switch (this.kind)
        {
            default: {
                m90.a(dialogInterface, which);
                return;
            }
            case 0: {
                m90.b(dialogInterface, which);
                return;
            }
        }
    }
}
