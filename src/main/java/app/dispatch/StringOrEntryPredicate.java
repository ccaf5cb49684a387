/*
 * Tests either Strings or Map entries with od0, depending on mode. Mode 0 casts to String, and
 * every other mode casts to Map.Entry, so a wrong input type throws.
 */
package app.dispatch;

import java.util.Map;

import functions.Predicate;

import yads.od0;

public final class StringOrEntryPredicate implements Predicate {

    public final int mode;

    public StringOrEntryPredicate(int mode) { this.mode = mode; }

    @Override
    public boolean apply(Object arg0) {
        return mode == 0 ? od0.a((String) arg0) : od0.a((Map.Entry) arg0);
    }
}
