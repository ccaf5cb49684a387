/*
 * Implements one callable that stands in for many unrelated single-argument callbacks: caseIndex
 * picks the branch, which casts the captured receiver and the argument to the types that branch
 * expects. Most branches return a copied screen state with one field taken from the receiver;
 * others fill serialization descriptors, format strings, set semantics tags, run a query or reload
 * an ad. A receiver or argument of the wrong type for the chosen case throws ClassCastException on
 * invocation.
 */
package app.premium

import adevents.AdReloadEvent
import adevents.ValdeRiaEvent
import app.ads.AdShowCoordinator
import android.content.Context
import android.widget.FrameLayout
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.data.vpn.VpnConfigQuery
import app.data.vpn.VpnGlobalConfigQuery
import connectiondb.ConnectionStatusQuery
import app.home.AlertPopup
import app.home.BannerStatus
import app.home.ConnectionEvent
import app.home.ServerSheetItem
import app.home.ViewState
import ui.inputcontrols.ListBoxSheetItem
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import app.popup2.Translation
import app.config.sync.AlertPopup as ProxyAlertPopup
import app.config.sync.ProxyScreenState
import app.server.dao.SelectedServerQuery
import app.splash.AlertPopup as SplashAlertPopup
import app.splash.State as SplashScreenState
import app.vpn.VpnConnectionConfig

/**
 * Single-argument callback whose behaviour is selected by [caseIndex].
 *
 * Cases moved into classes of their own: 1 [SettingsScreenStateUpdate], 4 [SelectedServerStateUpdate],
 * 5 [ImprovementDetailsReset], 16 [ListScrollDelta], 24 [MenuUpdateIsOnTvReset], and the inlined
 * kotlinx.serialization internals 20 and 22 [DispatchingLambdaLibraryBodies].
 */
class DispatchingLambda(
    val receiver: Any,
    val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * The opt-ins cover the descriptor builders in cases 14, 15 and 18 and testTagsAsResourceId in
     * case 21.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // onSelect is called before dismiss(), so the caller gets the choice before dismissal
            // leads to onClose.
            val item = p1 as ListBoxSheetItem
            val dialog = receiver as SelectionBottomSheetDialog
            dialog.onSelect.invoke(item)
            dialog.dismiss()
            Unit
        }

        2 -> {
            // The state branches return a copy with one field replaced and leave the given state
            // untouched; this one takes the city from the captured config.
            val state = p1 as ViewState
            state.copy(
                connectionCity = (receiver as VpnConnectionConfig).city
            )
        }

        3 -> {
            val state = p1 as ViewState
            state.copy(connectionEvent = receiver as ConnectionEvent)
        }

        6 -> {
            val state = p1 as ViewState
            state.copy(popup = receiver as AlertPopup)
        }

        7 -> {
            val state = p1 as ViewState
            state.copy(bannerStatus = receiver as BannerStatus)
        }

        // Cases 8, 12, 13 and 25 each build a new query object per call and pass the argument
        // straight to it.
        8 -> ConnectionStatusQuery().invoke(p1)

        9 -> {
            // The Context is only type-checked; every call returns the same captured FrameLayout.
            p1 as Context
            receiver as FrameLayout
        }

        10 -> {
            val state = p1 as SplashScreenState
            // Clears the pending update URL and keeps every other field.
            state.copy(updateUrl = null)
        }

        11 -> {
            // Maps the captured translation into a splash popup field by field; its button becomes
            // buttonText.
            val state = p1 as SplashScreenState
            state.copy(
                popup = SplashAlertPopup(
                    title = (receiver as Translation).title,
                    description = receiver.description,
                    buttonText = receiver.button,
                    link = receiver.link,
                )
            )
        }

        12 -> VpnConfigQuery().invoke(p1)

        13 -> VpnGlobalConfigQuery().invoke(p1)

        14 -> {
            // Only sets an empty annotation list; case 18 does the same.
            val descriptor = p1 as ClassSerialDescriptorBuilder
            descriptor.annotations = emptyList()
            Unit
        }

        15 -> {
            val descriptor = p1 as ClassSerialDescriptorBuilder
            // Two elements: a string type and a contextual value whose serial name embeds the base
            // class's simple name, so base class Shape yields
            // kotlinx.serialization.Polymorphic<Shape>.
            descriptor.element("type", String.serializer().descriptor)
            descriptor.element(
                elementName = "value",
                descriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic<${(receiver as PolymorphicSerializer<*>).baseClass.simpleName}>", SerialKind.CONTEXTUAL)
            )
            descriptor.annotations = emptyList()
            Unit
        }

        17 -> {
            val state = p1 as ProxyScreenState
            state.copy(popup = receiver as ProxyAlertPopup)
        }

        18 -> {
            val descriptor = p1 as ClassSerialDescriptorBuilder
            descriptor.annotations = emptyList()
            Unit
        }

        19 -> {
            // For element 0 named id whose descriptor has serial name kotlin.Int, the result is
            // id: kotlin.Int.
            val index = p1 as Int
            val descriptor = receiver as SerialDescriptor
            "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
        }

        21 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            // Exposes test tags as resource ids and uses the receiver's toString() as the tag.
            semantics.testTagsAsResourceId = true
            semantics.testTag = receiver.toString()
            Unit
        }

        23 -> {
            // The list is only type-checked; the captured serializer is returned as is.
            p1 as List<*>
            receiver as KSerializer<*>
        }

        25 -> SelectedServerQuery().invoke(p1)

        26 -> {
            // Compares by identity, so a collection that contains itself prints the placeholder
            // instead of recursing; a null element prints as null.
            if (p1 === (receiver as AbstractCollection<*>)) "(this Collection)" else p1.toString()
        }

        27 -> {
            val entry = p1 as Map.Entry<*, *>
            val map = receiver as AbstractMap<*, *>
            // Key and value are each checked against the map by identity, so an entry mapping the
            // map to 1 prints (this Map)=1.
            buildString {
                append(if (entry.key === map) "(this Map)" else entry.key.toString())
                append('=')
                append(if (entry.value === map) "(this Map)" else entry.value.toString())
            }
        }

        else -> {
            // Any index without its own branch ends here; only an event equal to AdReloadEvent
            // starts an ad load, and other events are ignored.
            if ((p1 as ValdeRiaEvent) == AdReloadEvent) {
                (receiver as AdShowCoordinator).adLoader.load()
            }
            Unit
        }
    }
}
