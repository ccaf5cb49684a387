/*
 * Function0 whose behaviour depends on which constructor built it. Mode 0 passes size and the
 * current list from the state to s_2.v0 and hands any non-null AppInfo it returns to the event
 * handler. Mode 1 builds an array of size descriptors, each named from the source string, a dot
 * and the matching entry of the descriptor's e array.
 */
package app.ui.compose;

import Id.x;

import kotlin.Unit;

import Nc.s_2;

import androidx.compose.runtime.MutableState;

import java.util.List;

import app.model2.AppInfo;

public final class SearchResultProvider implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object source;
    public final Object payload;
    public final int size;

    public SearchResultProvider(int i, kotlin.jvm.functions.Function1 eventHandler, MutableState mutableState) {
        this.mode = 0;
        this.source = mutableState;
        this.size = i;
        this.payload = eventHandler;
    }

    public SearchResultProvider(int i, String str, x descriptor) {
        this.mode = 1;
        this.size = i;
        this.source = str;
        this.payload = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                List list = (List) ((MutableState) this.source).getValue();
                AppInfo appInfo = (AppInfo) s_2.v0(this.size, list);
                if (appInfo != null) {
                    ((kotlin.jvm.functions.Function1) this.payload).invoke(appInfo);
                }
                return Unit.INSTANCE;
            default:
                // size must not exceed the length of descriptor.e, or the loop throws
                // ArrayIndexOutOfBoundsException. For example, prefix "a" with e = {"x", "y"} and
                // size 2 gives the names "a.x" and "a.y".
                Gd.g[] descriptors = new Gd.g[this.size];
                int index = 0;
                int count = this.size;
                while (index < count) {
                    int current = index;
                    index = current + 1;
                    descriptors[current] = Ee.k_2.j(((String) this.source) + "." + ((x) this.payload).e[current], Gd.m_2.f, new Gd.g[0]);
                }
                return descriptors;
        }
    }
}
