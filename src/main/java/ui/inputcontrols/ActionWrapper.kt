package ui.inputcontrols

/** Adapts a no-argument action to a checked-change callback; the new value is ignored. */
class ActionWrapper(
    val action: () -> Unit
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // Runs on every toggle, whether checked became true or false.
        action()
    }
}
