package app.server.dao;

import java.util.ArrayList;

import app.flow3.IndexedContinuation;
import app.flow3.LoadContinuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Server node access. observeServerNodes emits again after each change to that table.
 */
public interface ServerNodeDao {
    Object findServerNode(int id, IndexedContinuation $completion);

    Object replaceServerNodes(ArrayList items,
                                            LoadContinuation $completion);

    Flow observeServerNodes();
}
