// Stand-in for the Mibefen SDK's entry object (obfuscated package p.haeg.w): the SDK's version and
// the coroutine scope that its components share.
package p.haeg.w

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object MibeFenSdk {
    const val VERSION = "stand-in"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmStatic
    fun getScope(): CoroutineScope = scope
}
