/*
 * Contract for the global VPN config: observe it as a Flow, or hand one record to
 * deleteGlobalConfig.
 */
package app.data.vpn;

import vpnconfig.VpnGlobalConfigPersistent;

import kotlinx.coroutines.flow.Flow;

public interface VpnGlobalConfigDao {
    Flow observeGlobalConfig();
    void deleteGlobalConfig(VpnGlobalConfigPersistent vpnGlobalConfigPersistent);

}
