package splash;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.belsadex.VpnApplication;
import com.belsadex.data.utils.cloud.IRestApi;
import com.belsadex.presentation.splash.view.FavoriteItemView;
import com.belsadex.utils.FlavorBuildTypes;

import java.util.List;

import api.ApiResponse;
import logging.Logger;
import preferences.AppPreferences;
import repository.RepositoryManager;
import retrofit2.Response;
import servers.ServerInfo;
import session.AppConfigResponse;

/**
 * The splash's launch: asks for consent on the first start, then loads the server list and opens
 * the main screen. A newer version in the store is offered first (the update dialog). When the
 * list cannot be loaded it offers another server or a new try.
 */
public class SplashPresenter {
    public static final String KEY_CONSENT_WAS_SHOWN = "KEY_CONSENT_WAS_SHOWN";
    public static final String KEY_CONSENT_ACCEPTED = "KEY_CONSENT_ACCEPTED";
    private static final long ANIMATION_DELAY = 0;

    private FavoriteItemView mView;
    private boolean mPaused;
    private boolean mPendingRoute;
    private boolean mLaunching;
    private boolean mUpdateChecked;

    public void init() {
        VpnApplication.getInstance().onStart();
    }

    public void attachView(FavoriteItemView view) {
        mView = view;
    }

    public void start(Activity activity) {
        if (mView == null || mLaunching) {
            return;
        }
        mView.startAnimation(ANIMATION_DELAY);
        if (isConsentAccepted()) {
            continueLaunch();
        } else if (!AppPreferences.getInstance().getBoolean(KEY_CONSENT_WAS_SHOWN, false)) {
            AppPreferences.getInstance().putBoolean(KEY_CONSENT_WAS_SHOWN, true);
            mView.showDialog();
        }
    }

    public boolean isConsentAccepted() {
        return AppPreferences.getInstance().getBoolean(KEY_CONSENT_ACCEPTED, false);
    }

    public void setConsentAccepted(boolean accepted) {
        AppPreferences.getInstance().putBoolean(KEY_CONSENT_ACCEPTED, accepted);
    }

    /**
     * Asks the API for the store's current version off the main thread: a newer one than the
     * installed one is offered first (its update forced or not), else the launch goes on.
     */
    public void continueLaunch() {
        mLaunching = true;
        if (mUpdateChecked) {
            loadServers();
            return;
        }
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            AppConfigResponse update = null;
            try {
                Response<ApiResponse<AppConfigResponse>> response = VpnApplication.getInstance().getApiManager()
                        .create(IRestApi.class).getAppConfig(FlavorBuildTypes.Companion.getCurrent().getStoreName()).execute();
                AppConfigResponse current = response.isSuccessful() && response.body() != null ? response.body().data : null;
                if (current != null && isNewer(current.version, installedVersion())) {
                    update = current;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            final AppConfigResponse offered = update;
            VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> {
                // While the update is offered the launch stays held (a new start does not pass it)
                if (offered == null || mView == null) {
                    mUpdateChecked = true;
                    loadServers();
                } else {
                    offerUpdate(offered);
                }
            });
        });
    }

    /** The update dialog: its update opens the store link; its close ends the app when forced, else launches. */
    private void offerUpdate(AppConfigResponse update) {
        mView.showForceUpdateDialog(result -> {
            if (mView != null) {
                mView.openDownloadLink(update.url);
            }
        }, result -> {
            if (update.force) {
                if (mView != null) {
                    mView.closeApp();
                }
            } else {
                mUpdateChecked = true;
                loadServers();
            }
        }, !update.force);
    }

    private static String installedVersion() {
        try {
            VpnApplication application = VpnApplication.getInstance();
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether [offered] ("9.9.0") is a later version than [installed]; an unknown one is not. */
    static boolean isNewer(String offered, String installed) {
        if (offered == null || installed == null) {
            return false;
        }
        String[] a = offered.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Loads the servers off the main thread, then routes on (or offers the refresh dialog). */
    private void loadServers() {
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            Exception failure = null;
            try {
                RepositoryManager.get().loadServers();
            } catch (Exception e) {
                Logger.error(e);
                failure = e;
            }
            final boolean failed = failure != null;
            VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> onServersLoaded(failed));
        });
    }

    private void onServersLoaded(boolean failed) {
        mLaunching = false;
        if (mView == null) {
            return;
        }
        if (failed) {
            ServerInfo selected = RepositoryManager.get().getSelectedServer();
            mView.showRefreshDialog(selected != null ? selected.getName() : "");
        } else if (mPaused) {
            mPendingRoute = true;
        } else {
            route();
        }
    }

    private void route() {
        mView.cancelAnimation();
        mView.routeToMainScreen();
    }

    /** Picks the next free server after the selected one and tries the launch again. */
    public void chooseOtherServer() {
        RepositoryManager repository = RepositoryManager.get();
        List<ServerInfo> servers = repository.getServers();
        ServerInfo selected = repository.getSelectedServer();
        int start = selected == null ? -1 : servers.indexOf(selected);
        for (int i = 1; i <= servers.size(); i++) {
            ServerInfo candidate = servers.get((start + i) % servers.size());
            if (candidate.isFree() && candidate != selected) {
                repository.selectServer(candidate);
                break;
            }
        }
        continueLaunch();
    }

    public void relaunch() {
        continueLaunch();
    }

    public void pause() {
        mPaused = true;
    }

    public void resume(FavoriteItemView view) {
        mView = view;
        mPaused = false;
        if (mPendingRoute) {
            mPendingRoute = false;
            route();
        }
    }

    public void release() {
        mView = null;
    }
}
