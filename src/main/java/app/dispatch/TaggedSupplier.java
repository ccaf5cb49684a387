/*
 * w43 supplier: get returns me0.a() for kind 0 and builds a new xd0 on each call for any other
 * kind.
 */
package app.dispatch;

import yads.me0;
import yads.w43;
import yads.xd0;

public final class TaggedSupplier
        implements
            w43
{
    public final int kind;

    public TaggedSupplier(final int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object get()
    {
        switch (this.kind)
        {
            default: {
                return new xd0();
            }
            case 0: {
                return me0.a();
            }
        }
    }
}
