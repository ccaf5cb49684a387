/*
 * Supplies coroutine dispatchers to a Firebase component container. Each ExecutorProvider looks up
 * the Executor registered under one concurrency qualifier and wraps it with asCoroutineDispatcher.
 * The four companion instances use indexes 0 to 3, one for each qualifier, so together they expose
 * the Background, Lightweight, Blocking and UiThread executors as dispatchers.
 */
package app.dispatch2

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * The index picks the qualifier for the Executor lookup. Indexes 0 to 2 map to fixed qualifiers,
 * and any other index falls back to UiThread.
 */
internal class ExecutorProvider(private val index: Int) : ComponentFactory<Any> {
    /**
     * The cast throws ClassCastException if the container returns something that is not an
     * Executor. Each create call builds a new dispatcher wrapper.
     */
    override fun create(connection: ComponentContainer): Any =
        when (index) {
            0 -> (connection.get(Qualified(Background::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            1 -> (connection.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            2 -> (connection.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            else -> (connection.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }

    companion object {
        val firstProvider = ExecutorProvider(0)
        val secondProvider = ExecutorProvider(1)
        val thirdProvider = ExecutorProvider(2)
        val fourthProvider = ExecutorProvider(3)
    }
}
