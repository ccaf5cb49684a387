/*
 * Runs the splash screen by building a SplashView, injecting a SplashPresenter and passing
 * lifecycle events to it, while serving as the view the presenter calls back into. On devices
 * whose build properties look like an emulator, onStart finishes at once; otherwise it attaches
 * itself and starts the presenter. The presenter then drives the screen through the callbacks: it
 * animates the logo, shows consent, force-update or refresh dialogs, opens a download link, or
 * routes to MainActivity. onDestroy releases the presenter and clears fields, so dialog listeners
 * that fire later find a null presenter.
 */
package com.belsadex.presentation.splash.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belsadex.R;
import com.belsadex.presentation.main.view.MainActivity;
import com.belsadex.presentation.webview.view.WebViewActivity;

import splash.SplashPresenter;

import di.AppComponent;

import logging.Logger;

import preferences.AppPreferences;

public class SplashActivity extends AppCompatActivity implements FavoriteItemView {
    private static final long ADVERTISEMENT_LOADING_DELAY = 200;

    /**
     * Set only by the inject call in onCreate; null before it and after onDestroy.
     */
    SplashPresenter mPresenter;

    private SplashView mView;

    private ConsentDialog consentDialog = null;

    private void setListenersAndAdapters() {
        mView.addAnimatorListenerAdapter(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
    }

    public void cancelAnimation() {
        mView.cancelAnimation();
    }

    @Override
    public void closeApp() {
        // Ends the whole process with status 0, not just this activity.
        System.exit(0);
    }

    public boolean isEmulator() {
        // && binds tighter than ||, so the first test needs both BRAND and DEVICE to start with
        // "generic", while each other test alone makes the result true. The "sdk" product test
        // also covers the longer sdk variants; for example, a PRODUCT of "sdk_gphone_x86" matches
        // it.
        boolean result = Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk_google")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator");
        return result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("SplashActivity.onCreate()");

        // The view must exist before any presenter callback, since startAnimation and
        // cancelAnimation use mView without a null check.
        mView = new SplashView(this, getWindow());
        setContentView(mView);

        // Injection must precede init, because mPresenter is null until this call.
        AppComponent.splashComponent().inject(this);
        mPresenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("SplashActivity destroyed");
        // Release once, then clear references so the consent dialog listeners, which test
        // mPresenter for null, stop calling a released presenter.
        if (mPresenter != null) {
            mPresenter.release();
        }
        mPresenter = null;
        consentDialog = null;
        mView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume rely on the injection in onCreate and throw if mPresenter is null.
        mPresenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // finish() only schedules the close, so return to keep the steps below from running.
        if (isEmulator()) {
            finish();
            return;
        }
        // The adapter is stored in the view before the presenter starts, so animation code that
        // attaches it finds it set.
        setListenersAndAdapters();
        mPresenter.attachView(this);
        mPresenter.start(this);
    }

    @Override
    public void openDownloadLink(String path) {
        try {
            // If no installed app can open the URI, startActivity throws
            // ActivityNotFoundException, handled below.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
            // Fallback opens the app's store page in the in-app web view instead.
            WebViewActivity.startWebView(this, "https://play.google.com/store/apps/details?id=com.belsadex&hl=ru");
        }
    }

    @Override
    public void routeToMainScreen() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void routeToMainScreenWithLogout(boolean isImmediateToLogin, String email) {
        Intent intent = new Intent(this, MainActivity.class);
        // The logout flag, the go-straight-to-login choice and the email travel as extras under
        // MainActivity-prefixed keys.
        intent.putExtra("MainActivity.WITH_LOGOUT", true);
        intent.putExtra("MainActivity.IMMEDIATE_TO_LOGIN", isImmediateToLogin);
        intent.putExtra("MainActivity.EMAIL", email);
        startActivity(intent);
        finish();
    }

    @Override
    public void showDialog() {
        try {
            // Any exception while showing or wiring the dialog is logged and swallowed, leaving
            // the splash without a consent prompt.
            consentDialog = ConsentDialog.Companion.show(getSupportFragmentManager());
            consentDialog.setCloseListener(() -> {
                if (mPresenter != null) {
                    Logger.info("consentDialog.setCloseListener = " + mPresenter.isConsentAccepted());
                    try {
                        // Closing without accepting resets the shown flag to false; the activity
                        // then finishes whether or not the presenter still exists.
                        AppPreferences.getInstance().putBoolean("KEY_CONSENT_WAS_SHOWN", false);
                    } catch (Exception e) {
                        Logger.info(e.getMessage());
                    }
                }
                finish();
                return null;
            });
            consentDialog.setAcceptListener(() -> {
                if (mPresenter != null) {
                    // Accepting records consent and resumes the launch sequence; nothing happens
                    // once the activity is destroyed.
                    mPresenter.setConsentAccepted(true);
                    Logger.info("consentDialog.setAcceptListener = " + mPresenter.isConsentAccepted());
                    mPresenter.continueLaunch();
                }
                return null;
            });
        } catch (Exception e) {
            Logger.info(e.getMessage());
        }
    }

    @Override
    public void showForceUpdateDialog(callback.ResultCallback positiveButtonCallback, callback.ResultCallback negativeButtonCallback,
                                      boolean cancelable) {
        new AlertDialog.Builder(this, 2132017637)
                .setTitle(R.string.text_force_update_dialog_title)
                .setMessage(R.string.text_force_update_dialog_message)
                .setNegativeButton(R.string.text_force_update_dialog_cancel, (dialog, which) -> negativeButtonCallback.onResult(null))
                .setPositiveButton(R.string.text_force_update_dialog_update, (dialog, which) -> {
                    // A button click dismisses the dialog, so it is shown again first to keep the
                    // update prompt on screen, then the positive callback runs.
                    showForceUpdateDialog(positiveButtonCallback, negativeButtonCallback, cancelable);
                    positiveButtonCallback.onResult(null);
                })
                .setOnCancelListener((dialog) -> negativeButtonCallback.onResult(null))
                .setCancelable(cancelable)
                .show();
    }

    @Override
    public void showRefreshDialog(String serverName) {
        // Not cancelable, so the user must choose: the negative button, labelled with serverName,
        // asks for another server, and the positive one relaunches.
        new AlertDialog.Builder(this, 2132017637)
                .setTitle(R.string.splash_refresh_title)
                .setMessage(R.string.splash_refresh_message)
                .setNegativeButton(getString(R.string.splash_refresh_other_server, serverName),
                        (dialog, which) -> mPresenter.chooseOtherServer())
                .setPositiveButton(getString(R.string.splash_refresh_relaunch), (dialog, which) -> mPresenter.relaunch())
                .setCancelable(false)
                .show();
    }

    @Override
    public void startAnimation(long delay) {
        mView.startAnimation(delay);
    }
}
