/*
 * Compares two Map.Entry objects by their String keys in natural order; compareValues places a
 * null key before any non-null key.
 */
package network.request;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders map entries by their String keys. */
public final class EntryKeyComparator implements Comparator {
    @Override public int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((String) ((java.util.Map.Entry) obj).getKey(),
                (String) ((java.util.Map.Entry) obj2).getKey());
    }
}
