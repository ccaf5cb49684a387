package collections.view;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Collection;
import java.util.List;

/**
 * This combines List with KMappedMarker and declares no members of its own.
 */
public interface IndexedList extends List, Collection, KMappedMarker {
}
