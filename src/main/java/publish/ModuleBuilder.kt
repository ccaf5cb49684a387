package publish

import android.app.Application
import app.di5.RequestSigner

/** The host app's settings for the VPN library, filled in by the Application at startup. */
class ModuleBuilder {
    var requestSigner: RequestSigner? = null
    var application: Application? = null
    /** Receives each library event name with its parameters. */
    var callback: ((String, List<Pair<String, Any>>) -> Unit)? = null
}
