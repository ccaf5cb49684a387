// Stand-in for credentials-play-services-auth's CredentialProviderMetadataHolder: the service entry
// whose manifest meta-data names the provider class; it is never bound.
package androidx.credentials.playservices

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
