package display

import android.os.Build
import android.window.OnBackInvokedCallback
import androidx.annotation.RequiresApi

/**
 * Swallows the system back gesture (Android 13+) while a full-screen ad blocks back.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class BackCallback : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // Back is blocked: nothing happens.
    }
}
