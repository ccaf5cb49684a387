package app.home

import account.Account
import app.pkginfo.PackageInfo2
import app.vpn.DisconnectedState
import kotlinx.coroutines.flow.FlowCollector
import valneria.ExceptedApp

/**
 * Collector shared by the flow wrappers [MappedFlow], [MappedFlow2], [app.exceptions.FlowMapper],
 * [app.host.FlowCollectAdapter] and [app.flow2.ConfiguredTimerFlow]; [kind] selects the map step
 * done with each value before it reaches [downstream].
 *
 * Only the kinds whose step can be told from a call site are given one (see [emit]); the
 * others (0-5, 8, 10-15, 17-23, 25-27) have no caller left that shows what they do, and a
 * collector built with one of them fails at once rather than emit a made-up value.
 */
class TimerFlowCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {

    init {
        require(kind in KNOWN_KINDS) { "TimerFlowCollector kind $kind has no known step" }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // FlowCollectAdapter 0, 1 and 2 over the stored account (MainViewModel's account and
            // store flows, BoolStateViewModel's flag): whether the account has an active premium.
            6, 16, 28 -> downstream.emit((value as Account?)?.hasActivePremium() == true)
            // MappedFlow2 2 over the published connection flow: whether the VPN is disconnected.
            7 -> downstream.emit(value is DisconnectedState)
            // FlowMapper 0 over the exceptions table (AppExceptionsInteractor.exceptionsFlow):
            // each stored row becomes an ExceptedApp.
            9 -> downstream.emit(
                (value as List<*>).map {
                    val row = it as PackageInfo2
                    ExceptedApp(packageName = row.pkgId, name = row.name, icon = row.icon)
                },
            )
            // FlowMapper 9 over one stored config (ConfigParser.observeItem): the config as it is
            // stored. ConfiguredTimerFlow (29) passes the onEach chain of MainViewModel on unchanged.
            24, 29 -> downstream.emit(value)
        }
    }

    private companion object {
        val KNOWN_KINDS = setOf(6, 7, 9, 16, 24, 28, 29)
    }
}
