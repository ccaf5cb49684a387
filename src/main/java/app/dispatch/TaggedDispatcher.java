/*
 * Implements many single-method interfaces at once, so one small object can stand in for any of
 * them; each interface method makes one onward call. Methods that switch on the kind use it to
 * choose among helpers, while the others ignore the kind and always make the same call. Each kind
 * is tested only in some methods; for example, kind 17 matters only to invoke and kind 21 only to
 * accept. Any other method receiving such a kind takes its default branch.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.datatransport.TransportRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import yads.bu;
import yads.gk1;
import yads.gz;
import yads.ib0;
import yads.kd0;
import yads.ke2;
import yads.kf1;
import yads.kn0;
import yads.kq0;
import yads.m20;
import yads.md0;
import yads.mk0;
import yads.n63;
import yads.ol2;
import yads.p63;
import yads.pc_2;
import yads.pk0;
import yads.pq0;
import yads.q21;
import yads.re_2;
import yads.rl1;
import yads.rv0;
import yads.s21;
import yads.t01;
import yads.tk1;
import yads.uc_2;
import yads.uk1;
import yads.uq;
import yads.uy0;
import yads.vq;
import yads.vv;
import yads.wl1;
import yads.wr;
import yads.xc0;
import yads.xi1;
import yads.xn0;

// Shared implementation of several callback interfaces; kind selects which target each call goes to.
public final class TaggedDispatcher
        implements
            uq,
            kd0,
            pq0,
            pk0,
            uy0,
            q21,
            OnApplyWindowInsetsListener,
            tk1,
            kf1,
            kn0,
            wr,
            gz,
            bu,
            K1.C_2,
            t2.d
{
    public final int kind;

    public TaggedDispatcher(final int kind)
    {
        this.kind = kind;
    }

    /**
     * Ignores the kind; the five ints go straight to s21.b and its result is returned unchanged.
     */
    @Override
    public boolean a(final int first, final int second, final int third, final int fourth, final int fifth)
    {
        return s21.b(first, second, third, fourth, fifth);
    }

    @Override
    public int a(final Object o)
    {
        final int kind = this.kind;
        final gk1 source = (gk1)o;
        // Kind 15 selects uk1.a; every other kind selects uk1.b.
        switch (kind)
        {
            case 15: {
                return uk1.a(source);
            }
            default: {
                return uk1.b(source);
            }
        }
    }

    @Override
    public void invoke(final Object o)
    {
        final int kind = this.kind;
        final ke2 listener = (ke2)o;
        // Kind 17 tells the ke2 listener about the first rendered frame directly; other kinds
        // delegate to xn0.b.
        switch (kind)
        {
            case 17: {
                listener.onRenderedFirstFrame();
                return;
            }
            default: {
                xn0.b(listener);
                return;
            }
        }
    }

    /**
     * Reflection exceptions from the md0 lookups propagate to the caller unchanged.
     */
    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        switch (this.kind)
        {
            case 1: {
                return md0.a();
            }
            default: {
                return md0.b();
            }
        }
    }

    @Override
    public kq0[] createExtractors()
    {
        // Kinds 6, 9 and 11 each have their own extractor factory; every other kind, 0 for
        // instance, gets xi1.a.
        switch (this.kind)
        {
            case 6: {
                return pc_2.a();
            }
            case 9: {
                return re_2.a();
            }
            case 11: {
                return rv0.a();
            }
            default: {
                return xi1.a();
            }
        }
    }

    @Override
    public vq fromBundle(final Bundle bundle)
    {
        // Kinds 0, 3, 4, 5, 10 and 13 have their own bundle decoders; everything else, such as 1
        // or 2, uses wl1.a.
        switch (this.kind)
        {
            case 0: {
                return m20.a(bundle);
            }
            case 3: {
                return n63.a(bundle);
            }
            case 4: {
                return ol2.a(bundle);
            }
            case 5: {
                return p63.a(bundle);
            }
            case 10: {
                return rl1.a(bundle);
            }
            case 13: {
                return t01.b(bundle);
            }
            default: {
                return wl1.a(bundle);
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat)
    {
        return uc_2.a(view, windowInsetsCompat);
    }

    @Override
    public Object b(final F2.e container)
    {
        return TransportRegistrar.c(container);
    }

    @Override
    public void accept(final Object o)
    {
        final int kind = this.kind;
        final mk0 listener = (mk0)o;
        // Kind 21 passes the listener to xc0.a with 3, kinds 22 and 23 call b and a, and any other
        // kind calls c. The default needs no return because it is the last branch.
        switch (kind)
        {
            case 21: {
                xc0.a(3, listener);
                return;
            }
            case 22: {
                listener.b();
                return;
            }
            case 23: {
                listener.a();
                return;
            }
            default: {
                listener.c();
            }
        }
    }

    @Override
    public Object apply(final Object o)
    {
        // Ignores the kind and wraps the vv argument in a new ib0 on every call.
        return new ib0((vv)o);
    }

    @Override
    public void release()
    {
        // Ignores the kind and runs pk0's static lambda.
        pk0._lambda$static$0();
    }
}
