/*
 * Starts and stops the VPN service by intent. A connect runs on the background thread: it loads
 * the server list if it is empty, picks the selected or the recommended server, asks the API for
 * that server's connection configuration, and starts the service in the foreground with a profile
 * built from the reply. Any exception on that path is logged and, when a listener was given,
 * reported to it on the main thread. The node id of each configuration received is stored and sent
 * with the next request.
 */
package home;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.belsadex.VpnApplication;
import com.google.gson.JsonObject;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnType;

import logging.Logger;
import presenter.SettingsPresenter;
import repository.RepositoryManager;
import retrofit2.Response;
import servers.ServerInfo;

/**
 * Connects and disconnects the IKEv2 service: asks the API for the selected server's (for
 * auto-connect, the preferred one's) connection configuration, fills a strongSwan profile with it
 * and hands it to the service.
 */
public final class VpnConnector {
    public static final String ACTION_CONNECT = "com.belsadex.ACTION_CONNECT";
    public static final String ACTION_DISCONNECT = "com.belsadex.ACTION_DISCONNECT";
    public static final String EXTRA_PROFILE = "com.belsadex.EXTRA_PROFILE";
    public static final String SERVICE_CLASS = "com.belsadex.presentation.vpn.service.IKEv2Service";
    public static final String PROTOCOL = "ike2";
    public static final String KEY_LAST_NODE = "KEY_LAST_CONNECTED_NODE_ID";

    /** Told when the configuration could not be had (no server, the API failed). */
    public interface ErrorListener {
        void onConnectFailed(Exception error);
    }

    private VpnConnector() {
    }

    public static void connectSelected(Context context) {
        connectSelected(context, null);
    }

    public static void connectSelected(Context context, ErrorListener errorListener) {
        connect(context, false, errorListener);
    }

    /** Auto-connect: to the API's recommended server or the last used (selected) one, as set in settings. */
    public static void connectPreferred(Context context) {
        // The stored choice defaults to last used, so only an explicit recommended setting picks
        // the API's recommended server.
        connect(context, preferences.AppPreferences.getInstance().getLong(SettingsPresenter.KEY_PREFERRED_SERVER,
                SettingsPresenter.PREFERRED_LAST_USED) == SettingsPresenter.PREFERRED_RECOMMENDED, null);
    }

    private static void connect(Context context, boolean recommended, ErrorListener errorListener) {
        // The background task keeps only the application context, so an activity passed in is not
        // held beyond the call.
        Context appContext = context.getApplicationContext();
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            try {
                RepositoryManager repository = RepositoryManager.get();
                if (repository.getServers().isEmpty()) {
                    // Loading blocks on the network; if it fails, it throws into the catch below
                    // like any other step.
                    repository.loadServers();
                }
                ServerInfo server = recommended ? repository.getRecommendedServer() : repository.getSelectedServer();
                if (server == null) {
                    throw new IllegalStateException("no server to connect to");
                }
                // A stored value of -1 means no node has been recorded yet; it is then sent as
                // null.
                long lastNode = preferences.AppPreferences.getInstance().getLong(KEY_LAST_NODE, -1);
                Response<JsonObject> response = VpnApplication.getInstance().getApiManager().getVpnApi()
                        .getConnectionConfig(PROTOCOL, (int) server.getId(), lastNode < 0 ? null : lastNode, 0)
                        .execute();
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("connection config: HTTP " + response.code());
                }
                JsonObject config = response.body().getAsJsonObject("data");
                // The node id is stored before the profile is built, so it is kept even if a later
                // field is missing and the connect fails.
                preferences.AppPreferences.getInstance().putLong(KEY_LAST_NODE, config.get("node_id").getAsLong());
                VpnProfile profile = new VpnProfile();
                profile.setName(server.getName());
                // The host serves both as the gateway and as the remote identity the server must
                // present; ip_address gives the address to reach.
                profile.setGateway(config.get("host").getAsString());
                profile.setServerIp(config.get("ip_address").getAsString());
                profile.setRemoteId(config.get("host").getAsString());
                profile.setCountryCode(server.getCountryCode());
                profile.setUsername(config.get("access_user").getAsString());
                profile.setPassword(config.get("access_key").getAsString());
                profile.setVpnType(VpnType.IKEV2_EAP);
                Intent intent = new Intent(ACTION_CONNECT).setClassName(appContext, SERVICE_CLASS);
                intent.putExtra(EXTRA_PROFILE, profile);
                // A foreground start, which on recent Android versions obliges the service to call
                // startForeground soon after.
                ContextCompat.startForegroundService(appContext, intent);
            } catch (Exception e) {
                Logger.error(e);
                if (errorListener != null) {
                    // Posted to the main thread, so the listener may update views.
                    VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> errorListener.onConnectFailed(e));
                }
            }
        });
    }

    public static void disconnect(Context context) {
        Context appContext = context.getApplicationContext();
        appContext.startService(new Intent(ACTION_DISCONNECT).setClassName(appContext, SERVICE_CLASS));
    }
}
