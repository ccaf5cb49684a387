package app.server.dao;

import java.util.ArrayList;

import app.flow3.IndexedContinuation;
import app.flow3.LoadContinuation;
import app.servers.ui.ToggleFavouriteJob;

import kotlinx.coroutines.flow.Flow;

/**
 * Server access. observeServers emits again after any write, including replaceServers and
 * updateServer.
 */
public interface ServerDao {
    Object findServer(int id, IndexedContinuation $completion);

    Object replaceServers(ArrayList items,
                                       LoadContinuation $completion);

    Flow observeServers();

    Object updateServer(int id, boolean isFavourite,
                                      ToggleFavouriteJob $completion);
}
