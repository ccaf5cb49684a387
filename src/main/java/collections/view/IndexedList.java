package collections.view;

import bd.a_2;
import java.util.Collection;
import java.util.List;

/**
 * This combines List with a_2 and declares no members of its own.
 */
public interface IndexedList extends List, Collection, a_2 {
}
