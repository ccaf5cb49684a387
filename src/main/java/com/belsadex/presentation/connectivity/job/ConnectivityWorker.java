/*
 * Background job that watches for connectivity changes and tells the presenter whether the Wi-Fi
 * network in use has no pre-shared key. The presenter can in turn ask this worker to post a
 * notification that opens the splash screen. doWork only registers a listener and returns, so the
 * listener outlives the run until onStopped or finalize calls unregisterListeners. From API 21 the
 * listener is a NetworkCallback; below that it is a receiver for CONNECTIVITY_ACTION. Both
 * listeners read the shared presenter field, which cleanup sets to null.
 */
package com.belsadex.presentation.connectivity.job;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belsadex.R;
import com.belsadex.presenter.connectivity.job.ConnectivityPresenter;
import di.AppComponent;
import com.belsadex.util.Analytics;
import logging.Logger;
import com.belsadex.presentation.splash.view.SplashActivity;

import java.util.List;

import javax.inject.Inject;

public class ConnectivityWorker extends Worker implements ConnectivityListener {

    /**
     * Set in doWork and kept so unregisterListeners can remove the callback it registered.
     */
    private ConnectivityManager connectivityManager;
    private BroadcastReceiver receiver;
    /**
     * Only one of networkCallback and receiver is set, depending on the API level checked in
     * doWork.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    @Inject ConnectivityPresenter presenter;

    /**
     * The presenter is injected and attached at construction, so it exists before doWork registers
     * any listener that calls it.
     */
    public ConnectivityWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        AppComponent.connectivityComponent().inject(this);
        presenter.attachView(this);
    }

    /**
     * Uses the same API-level split as doWork to decide which listener to remove. Once the fields
     * are cleared, a second call finds nothing left to remove.
     */
    private void unregisterListeners() {
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }catch (Throwable t) {
                // A failed unregister is only printed, so that the fields and the presenter below
                // are still released.
                t.printStackTrace();
            }
        }else if (receiver != null) getApplicationContext().unregisterReceiver(receiver);

        connectivityManager = null;
        networkCallback = null;
        receiver = null;

        // After this, listeners that fire late see a null presenter and do nothing.
        if (presenter != null) presenter.dispose();
        presenter = null;
    }

    private boolean isOpenWifiConfigured() {
        // Returns true for the first configured network whose status is CURRENT and whose
        // preSharedKey is null. It returns false when the list is null, when no network is
        // current, or when the current one has a key.
        final List<WifiConfiguration> list = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks();
        if (list != null) {
            for (final WifiConfiguration config : list) {
                // the network currently in use has no pre-shared key
                if (config.status == WifiConfiguration.Status.CURRENT &&
                        config.preSharedKey == null) return true;
            }
        }
        return false;
    }

    @Override protected void finalize() throws Throwable {
        // Runs the same cleanup as onStopped, and because the fields are nulled, whichever runs
        // second has no effect.
        super.finalize(); unregisterListeners();
    }

    @Override public void onStopped() {
        super.onStopped(); unregisterListeners();
    }

    /**
     * Returns success as soon as the listener is registered; connectivity events are then handled
     * on the system's callback thread rather than inside this run.
     */
    @Override public Result doWork() {
        Logger.debug("Worker created");
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // A request built with no capabilities matches any network, so onAvailable fires
                // for every network that becomes usable.
                final NetworkRequest request = new NetworkRequest.Builder().build();
                final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                    @Override public void onAvailable(Network network) {
                        super.onAvailable(network);
                        Logger.info("AVAILABLE!!!!!!!!!");
                        if (presenter != null) presenter.onConnectivityChanged(isOpenWifiConfigured());
                    }
                };
                // Storing the callback in the field inside the call keeps it reachable for
                // unregisterListeners.
                connectivityManager.registerNetworkCallback(request, networkCallback = callback);
            }catch (RuntimeException e) { Logger.error(e); return Result.retry(); }
        }else {
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    Logger.debug("ON RECEIVE!!!!!!!!");
                    if (presenter != null) presenter.onConnectivityChanged(isOpenWifiConfigured());
                }
            };
            // This receiver is registered on the application context, so unregisterListeners must
            // remove it from that same context.
            getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            this.receiver = receiver;
        }
        return Result.success();
    }

    /**
     * Called back by the presenter. It logs an analytics event and posts a notification that opens
     * SplashActivity.
     */
    @Override public void showUnsecureNotification() {
        // The same string serves as the analytics event name and as both the name and the value of
        // the intent extra.
        final String wifiKey = "rvpn_push_unsecure_show";
        Analytics.logEvent(wifiKey);
        final String title = getApplicationContext().getString(R.string.push_connectivity_title);
        final String message = getApplicationContext().getString(R.string.push_connectivity_message);

        final Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(wifiKey, wifiKey);
        // FLAG_ONE_SHOT allows the pending intent to fire only once, and FLAG_IMMUTABLE is
        // required for pending intents from API 31.
        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // sound
        final Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final String notificationChannelId = "primary";
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannelId)
                .setSmallIcon(R.mipmap.ic_shield_gray)
                .setContentTitle(title).setContentText(message).setAutoCancel(true)
                .setSound(sound).setContentIntent(pendingIntent);
        // Posting with a fixed id replaces any earlier notification this app posted with id 1,
        // including the one from VpnMessagingService, which uses the same id and channel.
        final int notificationId = 1;
        final NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On older versions the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(notificationChannelId, "SafeTunnel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
