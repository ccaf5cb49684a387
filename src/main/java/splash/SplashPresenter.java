package splash;

import android.app.Activity;

import com.belsadex.VpnApplication;
import com.belsadex.presentation.splash.view.FavoriteItemView;

import java.util.List;

import logging.Logger;
import preferences.AppPreferences;
import repository.RepositoryManager;
import servers.ServerInfo;

/**
 * The splash's launch: asks for consent on the first start, then loads the server list and opens
 * the main screen. When the list cannot be loaded it offers another server or a new try.
 */
public class SplashPresenter {
    public static final String KEY_CONSENT_WAS_SHOWN = "KEY_CONSENT_WAS_SHOWN";
    public static final String KEY_CONSENT_ACCEPTED = "KEY_CONSENT_ACCEPTED";
    private static final long ANIMATION_DELAY = 0;

    private FavoriteItemView mView;
    private boolean mPaused;
    private boolean mPendingRoute;
    private boolean mLaunching;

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

    /** Loads the servers off the main thread, then routes on (or offers the refresh dialog). */
    public void continueLaunch() {
        mLaunching = true;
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
