/*
 * Suspending lookup by id and bulk replace for server nodes, plus a Flow that observes every node.
 */
package app.server.dao;

import kotlin.coroutines.Continuation;
import java.util.ArrayList;


import kotlinx.coroutines.flow.Flow;

public interface ServerNodeDao {
    Object findServerNode(int id, Continuation $completion);

    Object replaceServerNodes(ArrayList items,
                                            Continuation $completion);

    Flow observeServerNodes();
}
