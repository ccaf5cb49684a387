/*
 * Suspending operations to update or reset the stored server selection, plus a Flow that observes
 * the currently selected server.
 */
package app.server.dao;

import kotlin.coroutines.Continuation;
import app.server.ServerSelectionState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.Flow;

public interface SelectedServerDao {
    Object updateSelection(ServerSelectionState item,
                                        Continuation $completion);

    Object reset(Continuation $completion);

    Flow getSelected();
}
