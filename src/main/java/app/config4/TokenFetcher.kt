package app.config4

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Puts this install's Firebase Messaging token into the debug panel's state, for the panel's
 * token row. Blocks until Firebase answers, so it runs on an IO coroutine. When Firebase gives no
 * token (not set up, no network) the row stays empty.
 */
class TokenFetcher(private val owner: SettingsViewModel) {

    operator fun invoke() {
        val token = runCatching { Tasks.await(FirebaseMessaging.getInstance().token) }.getOrNull()
        owner.mapState { copy(token = token) }
    }
}
