@file:JvmName("ServersFlows")

package app.servers.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * [Flow.catch] for the Java pipeline in ServerInitializer, which cannot name it (catch is a Java
 * keyword).
 */
fun <T> catchErrors(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> =
    flow.catch(action)
