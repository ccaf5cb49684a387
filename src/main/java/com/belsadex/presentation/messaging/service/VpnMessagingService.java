/*
 * Receives Firebase push messages and token updates and passes them to an injected presenter,
 * which can call back into showNotification. The presenter is attached in onCreate and released in
 * onDestroy, so the message callbacks depend on onCreate having run first.
 */
package com.belsadex.presentation.messaging.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belsadex.R;
import di.AppComponent;
import com.belsadex.presenter.messaging.service.MessagingPresenter;
import com.belsadex.presentation.main.view.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

public class VpnMessagingService extends FirebaseMessagingService
        implements MessagingListener {

    @Inject MessagingPresenter presenter;

    /**
     * Builds a notification that opens MainActivity when tapped. It posts under id 1, so a newer
     * notification replaces the one already shown.
     */
    @Override public void showNotification(String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The pending intent can fire only once, and it is immutable as API 31 requires.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // sound
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String notificationChannelId = "primary";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId)
                .setSmallIcon(R.mipmap.ic_shield_gray)
                .setContentTitle(title).setContentText(message).setAutoCancel(true)
                .setSound(sound).setContentIntent(pendingIntent);

        int notificationId = 1;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel has to exist from API 26 on, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannelId, "SafeTunnel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override public void onCreate() {
        super.onCreate();
        // Must run before attachView, which goes through the injected presenter.
        AppComponent.messagingComponent().inject(this);
        presenter.attachView(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.dispose();
        presenter = null;
    }

    @Override public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Reads only the data payload; a missing "title" or "body" key gives null, which is passed
        // on unchanged.
        presenter.handleMessage(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
    }

    @Override public void onNewToken(String s) {
        super.onNewToken(s);
        // Forwards each newly issued messaging token to the presenter.
        presenter.updateToken(s);
    }
}
