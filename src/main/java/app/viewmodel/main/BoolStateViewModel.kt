package app.viewmodel.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * Host-level view model holding one Compose flag that the app shell hands down to its screens
 * (the servers screen among them). Its definition keeps [state] in step with the account flow.
 */
class BoolStateViewModel : ViewModel() {
    var state: MutableState<Boolean> = mutableStateOf(false)
}
