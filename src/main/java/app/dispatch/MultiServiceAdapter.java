/*
 * Implements eight callback interfaces in one class, keyed by a single mode number.
 * createExtractors, fromBundle and onApplyWindowInsets switch on mode, and each recognizes only
 * its own set of modes. A mode from another method's set falls through to that method's default.
 * The other five callbacks ignore mode and always make the same call.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import yads.al2;
import yads.am1;
import yads.bw0;
import yads.c63;
import yads.c73;
import yads.cc2;
import yads.cw2;
import yads.cy0;
import yads.d6_2;
import yads.dm1;
import yads.dw0;
import yads.e6_2;
import yads.f0;
import yads.f73;
import yads.f93;
import yads.g73;
import yads.gv1;
import yads.gz;
import yads.hm1;
import yads.i0_2;
import yads.i33;
import yads.ib0;
import yads.is2;
import yads.iv1;
import yads.j00;
import yads.jn3;
import yads.k92;
import yads.kq0;
import yads.ks2;
import yads.kx;
import yads.kx0;
import yads.l83;
import yads.lf1;
import yads.pq0;
import yads.q21;
import yads.uq;
import yads.uy0;
import yads.vq;
import yads.ze_2;

public final class MultiServiceAdapter implements pq0, uq, j00, OnApplyWindowInsetsListener, q21, lf1, uy0, gz {

    public final int mode;

    public MultiServiceAdapter(int mode) { this.mode = mode; }

    @Override
    public kq0[] createExtractors() {
        // Recognized modes are 0, 10, 12, 14, 16, 19, 22 and 24. Any other value, including modes
        // meant for fromBundle, returns k92.a().
        switch (mode) {
            case 0: return al2.a();
            case 10: return dw0.a();
            case 12: return f0.a();
            case 14: return f93.a();
            case 16: return gv1.a();
            case 19: return i0_2.a();
            case 22: return iv1.d();
            case 24: return jn3.a();
            default: return k92.a();
        }
    }

    @Override
    public vq fromBundle(Bundle arg0) {
        // Recognized modes are 1, 2, 3, 8, 9, 11, 13, 15, 18, 20, 27 and 28. Anything else, such
        // as 0, restores through l83.a.
        switch (mode) {
            case 1: return am1.a(arg0);
            case 2: return c63.b(arg0);
            case 3: return cc2.b(arg0);
            case 8: return d6_2.a(arg0);
            case 9: return dm1.a(arg0);
            case 11: return e6_2.a(arg0);
            case 13: return f73.a(arg0);
            case 15: return g73.a(arg0);
            case 18: return hm1.a(arg0);
            case 20: return i33.b(arg0);
            case 27: return kx.a(arg0);
            case 28: return kx0.a(arg0);
            default: return l83.a(arg0);
        }
    }

    /**
     * The mode is ignored here, and the call always goes to cw2.a.
     */
    @Override
    public void onInitializationCompleted() { cw2.a(); }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View arg0, WindowInsetsCompat arg1) {
        // Mode 5 maps to cy0.c and mode 6 to cy0.b. Every other mode uses cy0.a.
        switch (mode) {
            case 5: return cy0.c(arg0, arg1);
            case 6: return cy0.b(arg0, arg1);
            default: return cy0.a(arg0, arg1);
        }
    }

    @Override
    public void accept(Object t) {
        // Casts to is2, so any other argument type throws ClassCastException.
        ks2.a((is2) t);
    }

    @Override
    public Object apply(Object t) {
        return iv1.a((c73) t);
    }

    @Override
    public boolean a(int p1, int p2, int p3, int p4, int p5) {
        // Passes the five ints through in the same order.
        return gv1.a(p1, p2, p3, p4, p5);
    }

    @Override
    public void a(Object target, bw0 bw) {
        // Casts the target to ze_2 before handing it and the bw0 to ib0.
        ib0.a((ze_2) target, bw);
    }
}
