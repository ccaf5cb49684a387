package prefsinteractor

import prefsrepo.PreferencesRepository
import vpnconfig.VpnGlobalConfigPersistent

/** Use-case layer over the stored global config of the VPN library. */
class PreferencesInteractor(val repository: PreferencesRepository) {

    fun saveGlobalConfig(config: VpnGlobalConfigPersistent) {
        repository.saveGlobalConfig(config)
    }
}
