/*
 * Joins List with the interfaces b and c, declaring no members.
 */
package collections.view;

import bd.b;
import bd.c;
import java.util.Collection;
import java.util.List;

public interface IndexedListExtended extends List, Collection, b, c {
}
