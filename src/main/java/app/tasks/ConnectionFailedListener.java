/*
 * Forwards each connection failure that a GoogleApiClient reports, with its ConnectionResult, to
 * the static handler d7_2.a.
 */
package app.tasks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.d7_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        d7_2.a(connectionResult);
    }
}
