package app.server.dao;

import app.server.ServerSelectionState;
import app.splash.AdsContinuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.Flow;

/**
 * Stored server selection. getSelected emits again after each change to it.
 */
public interface SelectedServerDao {
    Object updateSelection(ServerSelectionState item,
                                        ContinuationImpl $completion);

    Object reset(AdsContinuation $completion);

    Flow getSelected();
}
