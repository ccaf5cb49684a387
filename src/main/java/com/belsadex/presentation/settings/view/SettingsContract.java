package com.belsadex.presentation.settings.view;

import com.belsadex.domain.vpn.entity.VpnProtocol;

/** The settings screen's contract with its presenter: the switches, the server choice, the protocol. */
public interface SettingsContract {
    void navigateBack();

    void setAutoconnectValue(boolean value);

    void setExcludeAppCount(int count);

    void setExcludeAppListValue(boolean value);

    void setKillswitchValue(boolean value);

    /** 0 "last used server", 1 "recommended server". */
    void setPreferredServer(int index);

    void setVPNProtocol(Boolean isBindView, VpnProtocol protocol, Boolean isKillswitchOn);
}
