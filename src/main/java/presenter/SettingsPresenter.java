/*
 * Reads and toggles settings kept in AppPreferences and mirrors each one to the attached view.
 * attachView pushes every current value in one pass, including a count of excluded packages taken
 * at that moment. Click handlers store the new value first and only then update the view if one is
 * attached, so a click still changes the stored setting after release. The premium check reads a
 * flag stored under HomePresenter's key and answers synchronously.
 */
package presenter;

import com.belsadex.VpnApplication;
import com.belsadex.domain.vpn.entity.VpnProtocol;
import com.belsadex.presentation.settings.view.SettingsContract;

import java.util.Collections;
import java.util.List;

import boot.BootPresenter;
import domain.ExclusionInteractor;
import home.HomePresenter;
import preferences.AppPreferences;

/**
 * Settings: the kill switch, auto-connect (at boot), which server to connect to (the last used or
 * the recommended one), the protocol, and excluded apps (premium only), kept in the settings.
 */
public class SettingsPresenter {
    public static final String KEY_KILL_SWITCH = "KEY_KILL_SWITCH";
    public static final String KEY_PREFERRED_SERVER = "KEY_PREFERRED_SERVER";
    public static final String KEY_VPN_PROTOCOL = "KEY_VPN_PROTOCOL";
    public static final String KEY_EXCLUDE_APPS = "KEY_EXCLUDE_APPS";
    /**
     * Values stored under KEY_PREFERRED_SERVER: written as a long and cast back to int when read.
     */
    public static final int PREFERRED_LAST_USED = 0;
    public static final int PREFERRED_RECOMMENDED = 1;

    /** Told whether the account is premium. */
    public interface PremiumCallback {
        void onResult(boolean isPremium);
    }

    /**
     * Null before attachView and after release; every handler except attachView checks it first.
     */
    private SettingsContract mView;

    private AppPreferences preferences() {
        return AppPreferences.getInstance();
    }

    public void attachView(SettingsContract view) {
        mView = view;
        // Read once and used both for the switch and for the protocol row below.
        boolean killswitch = preferences().getBoolean(KEY_KILL_SWITCH, false);
        mView.setKillswitchValue(killswitch);
        mView.setAutoconnectValue(preferences().getBoolean(BootPresenter.KEY_AUTO_CONNECT, false));
        mView.setPreferredServer((int) preferences().getLong(KEY_PREFERRED_SERVER, PREFERRED_LAST_USED));
        mView.setExcludeAppListValue(preferences().getBoolean(KEY_EXCLUDE_APPS, false));
        // A snapshot: toggling exclusion here does not refresh this count until the next attach.
        mView.setExcludeAppCount(new ExclusionInteractor(VpnApplication.getInstance()).getExcludedPackages().size());
        mView.setVPNProtocol(true, getProtocol(), killswitch);
    }

    /** The protocols this program connects with: its IKEv2 service. */
    public List<VpnProtocol> getProtocols() {
        // A single-element immutable list, so callers cannot add to it.
        return Collections.singletonList(VpnProtocol.IKEV2);
    }

    private VpnProtocol getProtocol() {
        // An unset key falls back to IKEv2's stored value.
        return VpnProtocol.Companion.fromValue(preferences().getString(KEY_VPN_PROTOCOL, VpnProtocol.IKEV2.getValue()));
    }

    public void onToolbarNavIconClick() {
        if (mView != null) {
            mView.navigateBack();
        }
    }

    public void onKillswitchClick() {
        // Unset reads as false, so the first click stores true.
        boolean value = !preferences().getBoolean(KEY_KILL_SWITCH, false);
        preferences().putBoolean(KEY_KILL_SWITCH, value);
        if (mView != null) {
            mView.setKillswitchValue(value);
        }
    }

    public void onAutoconnectClick() {
        boolean value = !preferences().getBoolean(BootPresenter.KEY_AUTO_CONNECT, false);
        preferences().putBoolean(BootPresenter.KEY_AUTO_CONNECT, value);
        if (mView != null) {
            mView.setAutoconnectValue(value);
        }
    }

    /**
     * Deselect events are ignored; only the radio button that becomes selected stores its choice.
     */
    public void onLastUsedClick(boolean select) {
        if (select) {
            setPreferredServer(PREFERRED_LAST_USED);
        }
    }

    public void onRecommendedClick(boolean select) {
        if (select) {
            setPreferredServer(PREFERRED_RECOMMENDED);
        }
    }

    private void setPreferredServer(int preferred) {
        preferences().putLong(KEY_PREFERRED_SERVER, preferred);
        if (mView != null) {
            mView.setPreferredServer(preferred);
        }
    }

    public void onProtocolSelected(VpnProtocol protocol) {
        // Stored only; the view is not updated and reads the value on its next attach.
        preferences().putString(KEY_VPN_PROTOCOL, protocol.getValue());
    }

    public void checkPremium(PremiumCallback callback) {
        // The callback runs before checkPremium returns, on the caller's thread.
        callback.onResult(preferences().getBoolean(HomePresenter.KEY_IS_PREMIUM, false));
    }

    public void onExcludeAppsClick() {
        boolean value = !preferences().getBoolean(KEY_EXCLUDE_APPS, false);
        preferences().putBoolean(KEY_EXCLUDE_APPS, value);
        if (mView != null) {
            mView.setExcludeAppListValue(value);
        }
    }

    public void release() {
        mView = null;
    }
}
