package network.request;

import java.util.Comparator;

/** Orders map entries by their String keys. */
public final class EntryKeyComparator implements Comparator {
    @Override public int compare(Object obj, Object obj2) {
        // Both keys must be Strings; any other key type throws ClassCastException.
        return ce.b.s((String) ((java.util.Map.Entry) obj).getKey(),
                (String) ((java.util.Map.Entry) obj2).getKey());
    }
}
