/*
 * Runs the home screen. attachView subscribes to the connection-state broadcasts and the API's
 * connection-status events, then fills the view from the selected server, the current state and
 * the premium flag kept in preferences. Connect, disconnect and change-server go through
 * VpnConnector, which does its work on the background thread. The public address is fetched again
 * on attach, on each change to connected or disconnected, and on each connection-status event.
 * Most callbacks check the view first, because release nulls it while background work may still
 * report back.
 */
package home;

import android.app.Activity;
import android.net.VpnService;

import com.belsadex.VpnApplication;
import com.belsadex.presentation.home.home.view.HomeContract;
import com.google.gson.JsonObject;

import java.util.List;

import api.ApiManager;
import logging.Logger;
import preferences.AppPreferences;
import region.AccountRegion;
import repository.RepositoryManager;
import retrofit2.Response;
import servers.ServerInfo;

/**
 * Home: the selected server, the connection state the IKEv2 service reports, the address the API
 * sees, connect and disconnect (asking for the VPN permission first), change server, premium.
 */
public class HomePresenter implements VpnState.Listener, ApiManager.ConnectionStatusListener {
    public static final String KEY_IS_PREMIUM = "KEY_IS_PREMIUM";

    private HomeContract mView;
    private Activity mActivity;

    public void attachView(HomeContract view) {
        mView = view;
        // The listeners are added before the state is read, so a change broadcast right after is
        // not missed. addListener also registers the state receiver on first use.
        VpnState.addListener(this);
        VpnApplication.getInstance().getApiManager().addConnectionStatusListener(this);
        mView.setServerData(RepositoryManager.get().getSelectedServer());
        mView.showConnectionState(VpnState.get(), isFree());
        mView.updateRelatedToAccountFields(!isFree());
        mView.updateToolbarIcon(!isFree());
        // The advert banner is hidden for every account; free accounts see the stub in its place.
        mView.setBannerAdvertVisibility(false);
        mView.setBannerStubVisibility(isFree());
        loadRegion();
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    private boolean isFree() {
        return !isPremium();
    }

    /** Whether the signed-in account is premium, as the program last stored it. */
    public static boolean isPremium() {
        return AppPreferences.getInstance().getBoolean(KEY_IS_PREMIUM, false);
    }

    /** Whether nobody is signed in (no token is stored). */
    public static boolean isAnonymous() {
        return AppPreferences.getInstance().getString(ApiManager.KEY_TOKEN, null) == null;
    }

    /** Asks the API which address it sees; while connected that is the VPN's one. */
    private void loadRegion() {
        // The flag is read on the calling thread before the request is posted, so the region
        // records the state at request time even if it changes before the response.
        final boolean connected = VpnState.get() == VpnState.CONNECTED;
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            try {
                // A blocking call on the background thread. A failed or empty response leaves the
                // shown address as it was.
                Response<JsonObject> response = VpnApplication.getInstance().getApiManager().getVpnApi().getIpInfo().execute();
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                JsonObject ip = response.body();
                // A missing or null field throws here and ends in the catch below, which only logs
                // it.
                AccountRegion region = new AccountRegion(ip.get("ip").getAsString(), ip.get("country_code").getAsString(),
                        ip.get("country").getAsString(), ip.get("city").getAsString(), connected);
                VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> {
                    if (mView != null) {
                        mView.setIPData(region);
                    }
                });
            } catch (Exception e) {
                Logger.error(e);
            }
        });
    }

    @Override
    public void onStateChanged(int state) {
        if (mView != null) {
            mView.showConnectionState(state, isFree());
            // Only settled states start a new address lookup; connecting and disconnecting do not.
            if (state == VpnState.CONNECTED || state == VpnState.DISCONNECTED) {
                loadRegion();
            }
        }
    }

    @Override
    public void onConnectionStatusChanged() {
        if (mView != null) {
            loadRegion();
        }
    }

    public void onMenuItemClick() {
        if (mView != null && isFree()) {
            mView.showPremiumFeaturesDialog();
        }
    }

    public void onToolbarNavIconClick() {
        if (mView != null) {
            mView.openDrawer();
        }
    }

    public void onSelectServerClick() {
        if (mView != null) {
            mView.openServers();
        }
    }

    public void onConnectClick() {
        if (mView == null) {
            return;
        }
        int state = VpnState.get();
        // Connecting counts as active too, so a second tap cancels a connection in progress.
        if (state == VpnState.CONNECTED || state == VpnState.CONNECTING) {
            VpnConnector.disconnect(mView.getViewContext());
        } else if (VpnService.prepare(mView.getViewContext()) != null) {
            mView.navigateToRequestVpn();
        } else {
            // Connecting is shown before the service reports it. On failure the callback runs on
            // the main thread and sets the state back to disconnected.
            mView.showConnectionState(VpnState.CONNECTING, isFree());
            VpnConnector.connectSelected(mView.getViewContext(), error -> {
                if (mView != null) {
                    mView.showConnectionState(VpnState.DISCONNECTED, isFree());
                    mView.showNetworkError();
                }
            });
        }
    }

    /** Moves to the next server the user may use and connects to it. */
    public void onChangeServerClick() {
        RepositoryManager repository = RepositoryManager.get();
        List<ServerInfo> servers = repository.getServers();
        ServerInfo selected = repository.getSelectedServer();
        // start is -1 when nothing is selected or the selection is not in the list.
        int start = selected == null ? -1 : servers.indexOf(selected);
        // Walks the list cyclically from the server after the selection, skipping the selection
        // itself. With no selection it covers every server from index 0. For example, with 3
        // servers and index 1 selected, it tries index 2, then index 0. A free account takes the
        // first free server, a premium one the next server; if none qualifies, nothing changes.
        for (int i = 1; i < servers.size() + (start < 0 ? 1 : 0); i++) {
            ServerInfo candidate = servers.get((start + i) % servers.size());
            if (candidate.isFree() || !isFree()) {
                repository.selectServer(candidate);
                if (mView != null) {
                    mView.setServerData(candidate);
                    mView.showConnectionState(VpnState.CONNECTING, isFree());
                    VpnConnector.connectSelected(mView.getViewContext());
                }
                return;
            }
        }
    }

    public void onGetPremiumClick() {
        if (mView == null) {
            return;
        }
        if (isAnonymous()) {
            mView.showAuth();
        } else {
            mView.routeToStore();
        }
    }

    public void onViewResumed() {
        if (mView != null) {
            mView.setServerData(RepositoryManager.get().getSelectedServer());
            mView.showConnectionState(VpnState.get(), isFree());
        }
    }

    public void onViewPaused() {
    }

    public void onViewStopped() {
        mActivity = null;
    }

    public void release() {
        // Removing this presenter from the static listener lists stops them holding it. Nulling
        // the view makes pending callbacks do nothing.
        VpnState.removeListener(this);
        VpnApplication.getInstance().getApiManager().removeConnectionStatusListener(this);
        mView = null;
        mActivity = null;
    }
}
