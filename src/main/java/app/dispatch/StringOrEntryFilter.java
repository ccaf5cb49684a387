/*
 * Filters either Strings or Map entries through pd0, depending on mode. Mode 0 casts the argument
 * to String, and any other mode casts it to Map.Entry.
 */
package app.dispatch;

import java.util.Map;

import yads.mg2;
import yads.pd0;

public final class StringOrEntryFilter implements mg2 {

    public final int mode;

    public StringOrEntryFilter(int mode) { this.mode = mode; }

    @Override
    public boolean apply(Object arg0) {
        return mode == 0 ? pd0.a((String) arg0) : pd0.a((Map.Entry) arg0);
    }
}
