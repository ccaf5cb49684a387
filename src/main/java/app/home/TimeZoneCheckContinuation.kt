package app.home

import kotlinx.coroutines.CoroutineScope

/** Handles a time zone outside the pool, then checks the time zone. */
fun checkTimeZoneBlock(viewModel: HomeViewModel): suspend CoroutineScope.() -> Unit = {
    val contentMode = viewModel.contentModeProvider.current()
    if (contentMode == null || !contentMode.isPoolTimeZone) {
        // A null content mode is handled as outside the pool too. Both calls run before
        // checkTimeZone.
        viewModel.handleForeignTimeZone()
        viewModel.setForeignTimeZone(true)
    }
    viewModel.checkTimeZone()
}
