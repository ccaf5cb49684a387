package app.dispatch2

import app.container.Connection
import app.provider2.ButtonGroup
import app.provider2.QualifiedKey
import app.qualifiers.ConnectionConfigResponse
import app.qualifiers.DefaultExecutorQualifier
import app.qualifiers.IconView
import app.qualifiers.IoExecutorQualifier
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * The index picks the qualifier for the Executor lookup. Indexes 0 to 2 map to fixed qualifiers,
 * and any other index falls back to DefaultExecutorQualifier.
 */
internal class ExecutorProvider(private val index: Int) : ButtonGroup {
    /**
     * Each call looks the Executor up again and wraps it as a coroutine dispatcher.
     */
    override fun create(connection: Connection): Any =
        when (index) {
            0 -> (connection.get(QualifiedKey(IoExecutorQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            1 -> (connection.get(QualifiedKey(ConnectionConfigResponse::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            2 -> (connection.get(QualifiedKey(IconView::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            else -> (connection.get(QualifiedKey(DefaultExecutorQualifier::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }

    companion object {
        val firstProvider = ExecutorProvider(0)
        val secondProvider = ExecutorProvider(1)
        val thirdProvider = ExecutorProvider(2)
        val fourthProvider = ExecutorProvider(3)
    }
}
