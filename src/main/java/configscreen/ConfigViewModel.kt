package configscreen

import androidx.lifecycle.ViewModel
import app.remoteconfig.RemoteConfig

/** View model of the config screen: holds the app's remote config (Koin factory, module kind 17). */
class ConfigViewModel(val remoteConfig: RemoteConfig) : ViewModel()
