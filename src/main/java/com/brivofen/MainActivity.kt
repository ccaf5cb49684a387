/*
 * Sets up the app's main screen and, on each start, applies build- and device-dependent checks.
 * onCreate configures edge-to-edge system bars by API level, launches a window-background
 * coroutine, installs the Compose content and forces the lazily resolved connectivity repository.
 * onStart posts a tap-to-open debug-panel notification in debug builds. In release builds it
 * finishes the activity when Build properties match emulator patterns. Nothing in onStart blocks
 * the debug notification on an emulator, because the emulator exit applies only to release builds.
 */
package com.brivofen

import app.host.ClearWindowBackgroundCoroutine
import app.host.KoinResolverLambda
import app.host.MainActivityComposables

import app.helpers.CommonUtils

import app.util4.AppUtils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.currentComposer
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import connectivity.ConnectivityRepository

class MainActivity : AppCompatActivity() {

    /**
     * Exposed as a plain JVM field. It is created with the SYNCHRONIZED mode, so only one thread
     * can run the resolver, and resolution waits until value is read at the end of onCreate.
     */
    @JvmField
    val connectivityRepository: Lazy<ConnectivityRepository> =
        AppUtils.lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinResolverLambda(this, 0)) as Lazy<ConnectivityRepository>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A process-wide AppCompat switch, so it affects every later resource inflation, not just
        // this activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        val sdkInt = android.os.Build.VERSION.SDK_INT

        // API 34 takes the else branch; only API 35 and above reach enableEdgeToEdge.
        if (sdkInt > 34) {
            // Android 15+: use enableEdgeToEdge() for edge-to-edge content
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.light(
                    scrim = android.graphics.Color.TRANSPARENT,
                    darkScrim = android.graphics.Color.TRANSPARENT
                ),
                navigationBarStyle = SystemBarStyle.light(
                    scrim = android.graphics.Color.TRANSPARENT,
                    darkScrim = android.graphics.Color.TRANSPARENT
                )

            )
        } else {
            // All previous versions: use legacy system bar colors
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
            // Without this flag the window ignores the status and navigation bar colors set below.
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = getColor(R.color.first_app_color)
            window.navigationBarColor = getColor(R.color.first_app_color)
            // API 30+ (Android 11+): non-deprecated icon-color control via WindowInsetsControllerCompat
            if (sdkInt >= android.os.Build.VERSION_CODES.R) {
                // The controller can be null, for example before the decor view is attached; the
                // safe call then skips icon tinting.
                androidx.core.view.ViewCompat.getWindowInsetsController(window.decorView)?.apply {
                    isAppearanceLightStatusBars = true
                    isAppearanceLightNavigationBars = true
                }
            } else {
                // Below API 30: deprecated flags keep dark icons on a light background
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or
                            // ORing keeps any visibility flags already set instead of replacing
                            // them.
                            android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }


        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { ClearWindowBackgroundCoroutine(this@MainActivity) }


        // Invoked with the current composer and 0 inside the setContent composition.
        setContent { MainActivityComposables.mainActivityContentLambda.invoke(currentComposer, 0) }

        // Resolve the repository now rather than on first use
        connectivityRepository.value

    }

    /**
     * Runs on every return to the foreground, so the notification and emulator checks repeat each
     * time.
     */
    override fun onStart() {
        super.onStart()

        // Debug builds: notification channel and a notification that opens the debug panel
        if (BuildConfig.DEBUG) {
            val channel = NotificationChannel(
                "vpn_application_debug_panel",
                "VPN - Debug Panel",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                lightColor = Color.GREEN
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // This runs before createNotificationChannel, so the channel is registered as LOW,
                // not the DEFAULT given to the constructor.
                importance = NotificationManager.IMPORTANCE_LOW
            }
            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(channel)
            // Persistent notification — opens the debug panel deep link on tap
            val openIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("brivofen://screennavigation/debugpanel"),
                this,
                MainActivity::class.java
            )
            // Builds a back stack that includes the parent of MainActivity, so back navigation
            // from the deep link lands inside the app.
            val pendingIntent = TaskStackBuilder.create(this).run {
                addNextIntentWithParentStack(openIntent)
                // Request code 0 with FLAG_IMMUTABLE; every onStart yields an equivalent
                // PendingIntent.
                getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
            }

            // Posted with id 0, so repeated onStart calls replace one notification rather than
            // stacking copies.
            val debugPanelNotification: Notification = Notification.Builder(this, "vpn_application_debug_panel")
                .setSmallIcon(R.drawable.security_sign)
                .setContentTitle("VPN - debug panel")
                .setContentText("Tap to open")
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .build()

            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.notify(0, debugPanelNotification)
        }


        // Both BRAND and DEVICE must start with "generic". The return skips the second check,
        // since finish() does not stop this method.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            if (!BuildConfig.DEBUG) {
                CommonUtils.recordCrashlyticsLog("********* APP CLOSE BECAUSE U USE EMULATOR DEVICE IN RELEASE MOD *********")
                finish()
                return
            }
        }






        // One match is enough. For example, a PRODUCT of "sdk_gphone64" matches through "sdk". Any
        // PRODUCT containing "sdk_google" or "sdk_x86" is already caught by that test.
        if (Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.PRODUCT.contains("sdk_google") ||
            Build.PRODUCT.contains("google_sdk") ||
            Build.PRODUCT.contains("sdk") ||
            Build.PRODUCT.contains("sdk_x86") ||
            Build.PRODUCT.contains("vbox86p") ||
            Build.PRODUCT.contains("emulator") ||
            Build.PRODUCT.contains("simulator")

        ) {
            // No return is needed here because nothing follows; debug builds keep running on
            // emulators.
            if (!BuildConfig.DEBUG) {
                CommonUtils.recordCrashlyticsLog("********* APP CLOSE BECAUSE U USE EMULATOR DEVICE IN RELEASE MOD *********")
                finish()
            }
        }


    }


}
