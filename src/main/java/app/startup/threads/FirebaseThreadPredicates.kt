package app.startup.threads

import app.home.CountdownTask
import app.home.HomeViewModel

import kotlin.jvm.functions.Function0

import android.os.Looper

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Each instance answers one fixed question chosen by variant; the other constructor values are
 * passed unchanged to FunctionReferenceImpl.
 */
class FirebaseThreadPredicates(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val variant: Int,
): FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?> {

    // Variants 0-2 check the current thread; any other variant starts the connection countdown once.
    override fun invoke(): Any {
        return when (variant) {
            // Matching is by thread-name prefix only, so any thread carrying this prefix counts,
            // whichever pool created it.
            0 -> Thread.currentThread().name.startsWith("Firebase Background Thread #")
            1 -> Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
            // True on every thread except the main looper's.
            2 -> !Looper.getMainLooper().isCurrentThread
            else -> {
                // The receiver must be a HomeViewModel, or the cast throws ClassCastException.
                with(this.receiver as HomeViewModel) {
                    val currentTime = settingsStore.value.data.connectionStartedAt
                    val duration = settingsStore.value.data.connectionAvailableDuration

                    // Only a call that finds the flag unset submits a countdown; later calls
                    // return Unit and change nothing.
                    if (!cancelFlag.get()) {
                        cancelFlag.set(true)

                        System.currentTimeMillis()
                        connectionDuration = duration
                        pendingTask = executor.submit(CountdownTask(this@with, currentTime, 0))
                    }
                }
                Unit
            }
        }
    }

}
