package boot;

import com.belsadex.VpnApplication;

import bootview.BootListener;
import home.VpnConnector;
import preferences.AppPreferences;

/** After the device boots, connects the VPN to the server the settings prefer when auto-connect is on. */
public class BootPresenter {
    public static final String KEY_AUTO_CONNECT = "KEY_AUTO_CONNECT";

    private BootListener mView;

    public void attachView(BootListener view) {
        mView = view;
    }

    public void onBootCompleted() {
        if (AppPreferences.getInstance().getBoolean(KEY_AUTO_CONNECT, false)) {
            VpnConnector.connectPreferred(VpnApplication.getInstance());
        }
    }
}
