/*
 * Contract for the stored VPN config: observe it as a Flow, or hand one record to deleteConfig.
 */
package app.data.vpn;

import vpnconfig.VpnConfigPersistent;

import kotlinx.coroutines.flow.Flow;

public interface VpnConfigDao {
    Flow observeConfig();
    void deleteConfig(VpnConfigPersistent config);

}
