package mediation

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs the adapter's ad tasks on the main thread, where the host wants its callbacks; a task may
 * be run again after a delay.
 */
object AdExecutor : Executor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    fun executeDelayed(command: Runnable, delayMs: Long) {
        handler.postDelayed(command, delayMs)
    }
}
