/*
 * Suspending lookup by int id, bulk replace and favourite update for servers, plus a Flow that
 * observes the server list.
 */
package app.server.dao;

import kotlin.coroutines.Continuation;
import java.util.ArrayList;


import kotlinx.coroutines.flow.Flow;

public interface ServerDao {
    Object findServer(int id, Continuation $completion);

    Object replaceServers(ArrayList items,
                                       Continuation $completion);

    Flow observeServers();

    Object updateServer(int id, boolean isFavourite,
                                      Continuation $completion);
}
