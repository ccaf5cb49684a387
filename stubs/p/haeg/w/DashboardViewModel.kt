// Stand-in for the Mibefen SDK's dashboard view model (obfuscated package p.haeg.w): it lists what
// this stand-in SDK knows, the version and the mediation that the dashboard was opened for; it has
// no ad networks or feature tests of its own.
package p.haeg.w

import com.mibefen.sdk.engine.AdSdk
import kotlinx.coroutines.flow.MutableStateFlow

class DashboardViewModel {
    val generalInfo = MutableStateFlow<List<SectionItem>?>(null)
    val mediations = MutableStateFlow<List<SectionItem>?>(null)
    val adNetworks = MutableStateFlow<List<SectionItem>?>(null)
    val features = MutableStateFlow<List<SectionItem>?>(null)

    private var mediation: AdSdk? = null

    fun setMediation(mediation: AdSdk?) {
        this.mediation = mediation
    }

    fun refresh() {
        generalInfo.value = listOf(SectionItem("SDK version", MibeFenSdk.VERSION), SectionItem("Mediation", mediation?.name ?: "none"))
        mediations.value = AdSdk.entries.map { SectionItem(it.name, if (it == mediation) "integrated" else "not integrated") }
        adNetworks.value = emptyList()
        features.value = emptyList()
    }

    fun release() {
        listOf(generalInfo, mediations, adNetworks, features).forEach { it.value = null }
    }
}
