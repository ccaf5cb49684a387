/*
 * Holds process-wide state for the app. attachBaseContext publishes the static instance, and the
 * getters build the ApiManager, BackgroundThread and DbHelper lazily on first use. onCreate
 * registers a certificate keystore provider and loads a native library, then sets up Core,
 * AppsFlyer, the AppCompat settings, logging and Picasso. onStart creates a RepositoryManager.
 * release stops or closes what exists and nulls each field, so later getter calls build fresh
 * objects.
 */
package com.belsadex;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.belsadex.presentation.splash.view.SplashActivity;
import com.belsadex.shadowsocks.Core;
import com.squareup.picasso.Picasso;

import threading.BackgroundThread;

import api.ApiManager;

import db.DbHelper;

import repository.RepositoryManager;

import java.security.Security;

import di.AppComponent;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

import logging.Logger;

public class VpnApplication extends MultiDexApplication {

    /**
     * Assigned in attachBaseContext, before onCreate runs, so getInstance returns null only before
     * the framework attaches a context.
     */
    private static VpnApplication sInstance;
    private ApiManager mApiManager;
    private BackgroundThread mBackgroundThread;
    private DbHelper mDbHelper;
    private RepositoryManager mRepositoryManager;

    public static VpnApplication getInstance() {
        return sInstance;
    }

    /**
     * Load failures are logged and swallowed, so startup goes on without the native bridge.
     */
    private void initLibraries() {
        Security.addProvider(new LocalCertificateKeyStoreProvider());

        try {
            System.loadLibrary("androidbridge");
        } catch (Exception | UnsatisfiedLinkError e) {
            Logger.info(e.getMessage());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        sInstance = this;

        super.attachBaseContext(base);
    }

    public final ApiManager getApiManager() {
        if (mApiManager == null) {
            mApiManager = new ApiManager();
        }

        return mApiManager;
    }

    public final BackgroundThread getBackgroundThread() {
        if (mBackgroundThread == null) {
            mBackgroundThread = new BackgroundThread();
        }
        return mBackgroundThread;
    }

    public final DbHelper getDbHelper() {
        if (mDbHelper == null) {
            // If the constructor throws, the error is logged and null is returned; the field stays
            // null, so the next call tries again.
            try {
                mDbHelper = new DbHelper(this);
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return mDbHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Core.INSTANCE.init(this, SplashActivity.class);
        initLibraries();
        Core.INSTANCE.init(this, SplashActivity.class);

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        AppsFlyerLib.getInstance().start(this);
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Logger.setup();

        // Picasso allows its singleton to be set only once per process and throws
        // IllegalStateException on a second call.
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }

    /**
     * Not a framework Application callback, so the app's own code must call it; release closes the
     * manager it creates.
     */
    public final void onStart() {
        Logger.info("VpnApplication opened");

        mRepositoryManager = new RepositoryManager();
    }

    /**
     * Each member is nulled after it is shut down, so a getter call made after release builds a
     * new instance.
     */
    public final void release() {
        Logger.info("VpnApplication closed");

        if (mBackgroundThread != null) {
            mBackgroundThread.quit();
        }
        mBackgroundThread = null;

        if (mApiManager != null) {
            mApiManager.cancelAll();
        }

        mApiManager = null;
        mDbHelper = null;

        if (mRepositoryManager != null) {
            mRepositoryManager.close();
        }

        mRepositoryManager = null;

        AppComponent.release();
    }
}
