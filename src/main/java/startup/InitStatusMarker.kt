package startup

import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Marks in the shared flag that the consent form was shown during ad initialization; the init
 * listener later reports the flag as formShown and resumes with it.
 */
class InitStatusMarker(private val formShown: BooleanRef) : () -> Unit {
    override fun invoke() {
        formShown.element = true
    }
}
