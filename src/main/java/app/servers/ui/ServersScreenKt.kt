package app.servers.ui

import app.R
import app.helpers.setSemanticsTag
import app.host.NavHostScreenLambda
import app.executor.NavHostHelper
import app.guide.ComposableContentWrapper
import app.settings.ui.ClickHandler
import app.settings.ui.ScreenActionHandler
import app.ui.screens.NavigationBar
import app.ui.screens.WithTitleRes
import app.ui.screens.NavigationIcon
import app.ui.screens.SearchField
import app.util.obtainViewModel
import app.util.ViewModelCreationExtras
import app.util2.AppUtils
import app.util2.ArrayUtils
import app.viewmodel.main.BoolStateViewModel
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.annotations.ComposeHiltKeys
import debug.panel.components.EventMapper
import collections.view.IndexedList
import collections.persistent.GuideStep
import collections.persistent.ToolbarMenuItems
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CenteredCircularProgressIndicator
import ui.inputcontrols.CustomButton
import ui.inputcontrols.TextFieldSize
import ui.inputcontrols.FocusStateHandler

import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsPaddingKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.layout.WindowInsets_androidKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.saveable.RememberSaveableKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusChangedModifierKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.LocalLifecycleOwnerKt
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController

/**
 * Entry point for the servers route. It resolves ServersViewModel from the current
 * ViewModelStoreOwner and passes it, with the nav controller, to NavHostHelper.Host.
 * boolStateViewModel only reaches the wrapped content lambda.
 */
fun ServersScreen(navController: NavHostController, boolStateViewModel: BoolStateViewModel, composer: Composer, changedFlags: Int) {
    val dirtyBase: Int
    val restartComposer = composer.startRestartGroup(-795782302)
    // Each argument owns three bits of the changed word, starting at bit 1: two state bits (01
    // same, 10 different, 11 static) and one stability bit. Bit 0 forces recomposition. A zero
    // state means the caller didn't know, so it is checked here: 4 means navController is
    // different, 2 means it is the same.
    if ((changedFlags and 6) == 0) {
        dirtyBase = (if (restartComposer.changedInstance(navController)) 4 else 2) or changedFlags
    } else {
        dirtyBase = changedFlags
    }
    // Bit 64 is boolStateViewModel's stability bit. When it is clear, equality (changed) is used;
    // when it is set, identity (changedInstance) is used. The trailing 384 marks the third slot
    // static so it never blocks skipping.
    val dirty = (if ((changedFlags and 48) == 0) dirtyBase or (if ((if ((changedFlags and 64) == 0) restartComposer.changed(boolStateViewModel) else restartComposer.changedInstance(boolStateViewModel))) 32 else 16) else dirtyBase) or 384
    // 147 selects bit 0 plus the low state bit of each of the three slots. A result of 146 means
    // nothing is forced and no slot reported "different", so the body may be skipped when the
    // composer allows it.
    if ((dirty and 147) == 146 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-795782302, dirty, -1, "com.brivofen.feature.servers.presentation.ServersScreen (ServersScreen.kt:111)")

        restartComposer.startReplaceGroup(-1614864554)
        // Without an owner there is nowhere to keep the ViewModel, so this fails immediately
        // instead of building one with no scope.
        val viewModelStoreOwner = LocalViewModelStoreOwner.getCurrent(restartComposer, LocalViewModelStoreOwner.`$stable`)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = ViewModelCreationExtras.creationExtrasOf(viewModelStoreOwner)
        val diScope = ComposeHiltKeys.diScope(restartComposer)

        // The ViewModel is scoped to that owner, so recompositions get the same instance while the
        // owner lives. Only navController's state bits (mask 14) are forwarded, and the content
        // lambda slot is passed as static (384).
        NavHostHelper.Host(navController, obtainViewModel(viewModelStoreOwner, ServersViewModel::class, extras, diScope, restartComposer) as ServersViewModel,
            ComposableLambdaKt.rememberComposableLambda(-2078746034, true, ComposableContentWrapper(boolStateViewModel, 3), restartComposer, 54), restartComposer, (dirty and 14) or 384)

        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()

    }

    // Registers how to rerun only this function with the same arguments when state it read
    // changes. A null scope means nothing read here can invalidate it.
    restartComposer.endRestartGroup()?.updateScope(NavHostScreenLambda(navController, boolStateViewModel, changedFlags, 1))
}

/**
 * Body of the servers list screen. Its flags span two words: ten arguments in changedFlags (slots
 * 0–9) and four slots in changedFlags1. Slot 1 of the second word is compared against the constant
 * false rather than against an argument.
 */
fun ServersContent(isPremium: Boolean, query: String, isLoading: Boolean, servers: IndexedList, otherServers: IndexedList, onBack: () -> Unit, onQueryChange: (String) -> Unit, onServerSelected: (ServerItem) -> Unit, onServerClick: (ServerItem) -> Unit, onGetPro: () -> Unit, enabled: Boolean, sectionExpandedState: MutableState<Boolean>, onItemAction: (ServerItem) -> Unit, composer: Composer, changedFlags: Int, changedFlags1: Int) {
    var dirty: Int
    val restartComposer = composer.startRestartGroup(-327328188)
    val dirtyBase = if ((changedFlags and 6) == 0) (if (restartComposer.changed(isPremium)) 4 else 2) or changedFlags else changedFlags
    if ((changedFlags and 48) == 0) {
        dirty = dirtyBase or (if (restartComposer.changed(query)) 32 else 16)
    } else {
        dirty = dirtyBase
    }
    if ((changedFlags and 384) == 0) {
        dirty = dirty or (if (restartComposer.changed(isLoading)) 256 else 128)
    }
    if ((changedFlags and 3072) == 0) {
        dirty = dirty or (if (restartComposer.changed(servers)) 2048 else 1024)
    }
    if ((changedFlags and 24576) == 0) {
        dirty = dirty or (if (restartComposer.changed(otherServers)) 16384 else 8192)
    }
    if ((changedFlags and 196608) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onBack)) 131072 else 65536)
    }
    if ((changedFlags and 1572864) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onQueryChange)) 1048576 else 524288)
    }
    if ((changedFlags and 12582912) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onServerSelected)) 8388608 else 4194304)
    }
    if ((changedFlags and 100663296) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onServerClick)) 67108864 else 33554432)
    }
    if ((changedFlags and 805306368) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onGetPro)) 536870912 else 268435456)
    }
    var dirty1 = if ((changedFlags1 and 6) == 0) changedFlags1 or (if (restartComposer.changed(enabled)) 4 else 2) else changedFlags1
    if ((changedFlags1 and 48) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(false)) 32 else 16)
    }
    if ((changedFlags1 and 384) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(sectionExpandedState)) 256 else 128)
    }
    if ((changedFlags1 and 3072) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changedInstance(onItemAction)) 2048 else 1024)
    }
    // 306783379 holds bit 0 plus the low state bit of ten slots, and 1171 does the same for four
    // slots. Skipping requires all fourteen slots to be unchanged and nothing forced.
    if ((dirty and 306783379) == 306783378 && (dirty1 and 1171) == 1170 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-327328188, dirty, dirty1, "com.brivofen.feature.servers.presentation.ServersScreen (ServersScreen.kt:204)")

        val screenHeightDp = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).screenHeightDp
        val emptyModifier: Modifier = Modifier.Companion
        val saveableInputs = arrayOfNulls<Any>(0)
        restartComposer.startReplaceGroup(1849434622)
        // The factory is remembered so rememberSaveable receives the same lambda instance on every
        // pass.
        var rememberedStateFactory = restartComposer.rememberedValue()
        if (rememberedStateFactory == Composer.Companion.Empty) {
            rememberedStateFactory = { SnapshotStateKt.mutableStateOf(false, null, 2, null) }
            restartComposer.updateRememberedValue(rememberedStateFactory)
        }
        val stateFactory = rememberedStateFactory as () -> MutableState<Boolean>
        restartComposer.endReplaceGroup()
        // The focus flag is saved, so it survives configuration changes.
        val isSearchFocused = RememberSaveableKt.rememberSaveable(saveableInputs, null, null, stateFactory, restartComposer, 3072, 6)
        restartComposer.startReplaceGroup(1849434622)
        var rememberedRequester = restartComposer.rememberedValue()
        if (rememberedRequester == Composer.Companion.Empty) {
            rememberedRequester = FocusRequester()
            restartComposer.updateRememberedValue(rememberedRequester)
        }
        val focusRequester = rememberedRequester as FocusRequester
        restartComposer.endReplaceGroup()

        val lifecycleOwner = restartComposer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner())
        restartComposer.startReplaceGroup(1849434622)
        // Remembered with no keys, so it is built once and keeps the first lifecycleOwner and
        // onServerSelected it saw. Values passed in later are not picked up.
        var rememberedSelectHandler = restartComposer.rememberedValue()
        if (rememberedSelectHandler == Composer.Companion.Empty) {
            rememberedSelectHandler = ScreenActionHandler(29, lifecycleOwner, onServerSelected)
            restartComposer.updateRememberedValue(rememberedSelectHandler)
        }
        val lifecycleAwareSelect = rememberedSelectHandler as (ServerItem) -> Unit
        restartComposer.endReplaceGroup()

        val rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
        val rootKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0)
        val rootLocalMap = restartComposer.currentCompositionLocalMap
        val rootModifier = ComposedModifierKt.materializeModifier(restartComposer, emptyModifier)
        val rootConstructor = ComposeUiNode.Companion.Constructor
        // Every layout node below follows the same steps. It fails if no applier is attached,
        // creates the node on first insertion or reuses the existing one, and sets the measure
        // policy and composition locals. It writes the key hash only when inserting or when the
        // hash differs, then applies the modifier.
        if (restartComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(rootConstructor)
        } else {
            restartComposer.useNode()
        }
        val rootUpdater = Updater.constructor_impl(restartComposer)
        val rootSetHash = androidx.collection.a_2.h(ComposeUiNode.Companion, rootUpdater, rootPolicy, rootUpdater, rootLocalMap)
        if (rootUpdater.inserting || rootUpdater.rememberedValue() != rootKeyHash) {
            androidx.collection.a_2.w(rootKeyHash, rootUpdater, rootKeyHash, rootSetHash)
        }
        Updater.set_impl_2(rootUpdater, rootModifier, ComposeUiNode.Companion.SetModifier)
        // This is the root Box. The column fills it, and on non-premium accounts the gradient and
        // Get Pro button are later children, so they draw over the bottom of the column.
        val boxScopeInstance: BoxScope = BoxScopeInstance

        val fullSize: Modifier = SizeKt.fillMaxSize(emptyModifier, 0.0f, 1, null)
        val background = BackgroundKt.background(fullSize, ColorResources_androidKt.colorResource(
            R.color.background, restartComposer, 0), null, 2, null)
        // The background comes before the system bar padding, so colour still fills behind the
        // bars while the content starts inside them.
        val insetsPadding = WindowInsetsPaddingKt.windowInsetsPadding(background, WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, restartComposer, 6))

        val top = Arrangement.Top
        val start = Alignment.Companion.Start
        val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, restartComposer, 0)

        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0)
        val columnLocalMap = restartComposer.currentCompositionLocalMap
        val columnModifier = ComposedModifierKt.materializeModifier(restartComposer, insetsPadding)
        val columnConstructor = ComposeUiNode.Companion.Constructor
        if (restartComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(columnConstructor)
        } else {
            restartComposer.useNode()
        }
        val columnUpdater = Updater.constructor_impl(restartComposer)
        val columnSetHash = androidx.collection.a_2.h(ComposeUiNode.Companion, columnUpdater, columnPolicy, columnUpdater, columnLocalMap)
        if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
            androidx.collection.a_2.w(columnKeyHash, columnUpdater, columnKeyHash, columnSetHash)
        }
        Updater.set_impl_2(columnUpdater, columnModifier, ComposeUiNode.Companion.SetModifier)
        val columnScopeInstance: ColumnScope = ColumnScopeInstance

        val tag = setSemanticsTag(emptyModifier, "id_hotspot_view_toolbar")
        val withTitleRes = WithTitleRes("id_hotspot_view_toolbar_title", R.string.servers)
        val back = NavigationIcon("id_hotspot_view_toolbar_back", R.drawable.ic_back, R.color.icon, onBack)

        NavigationBar(tag, withTitleRes, back, null, R.color.background, restartComposer, 0, 8)

        SpacerKt.Spacer(SizeKt.height(emptyModifier, Dimens.largeRadius), restartComposer, 0)

        val padding = PaddingKt.padding(emptyModifier, Dimens.horizontalPadding, 0.0f, 2, null)
        val cornerRadius = Dimens.cornerRadius
        val clip = ClipKt.clip(padding, RoundedCornerShapeKt.RoundedCornerShape(cornerRadius))
        // Kept because the list content rebuild check reads slot 1 of the second word, where 32
        // means "different".
        val falseArgDirty = dirty1 and 112
        restartComposer.startReplaceGroup(-1077462982)
        restartComposer.startReplaceGroup(1886131619)
        restartComposer.startReplaceGroup(174301594)
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(174301594, 6, -1, "com.brivofen.uikit.utils.conditional.<anonymous> (ConditionalModifier.kt:8)")

        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()

        restartComposer.endReplaceGroup()

        // The conditional modifier adds nothing in this case, so the search box keeps only the
        // padded, clipped shape.
        val then = clip.then(emptyModifier)

        restartComposer.endReplaceGroup()
        restartComposer.endReplaceGroup()

        val searchBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
        val searchBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0)
        val searchBoxLocalMap = restartComposer.currentCompositionLocalMap
        val searchBoxModifier = ComposedModifierKt.materializeModifier(restartComposer, then)
        val searchBoxConstructor = ComposeUiNode.Companion.Constructor
        if (restartComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(searchBoxConstructor)
        } else {
            restartComposer.useNode()
        }
        val searchBoxUpdater = Updater.constructor_impl(restartComposer)
        val searchBoxSetHash = androidx.collection.a_2.h(ComposeUiNode.Companion, searchBoxUpdater, searchBoxPolicy, searchBoxUpdater, searchBoxLocalMap)
        if (searchBoxUpdater.inserting || searchBoxUpdater.rememberedValue() != searchBoxKeyHash) {
            androidx.collection.a_2.w(searchBoxKeyHash, searchBoxUpdater, searchBoxKeyHash, searchBoxSetHash)
        }
        Updater.set_impl_2(searchBoxUpdater, searchBoxModifier, ComposeUiNode.Companion.SetModifier)

        val searchTag = setSemanticsTag(emptyModifier, "id_hotspot_view_search_et")
        restartComposer.startReplaceGroup(-1077462982)
        restartComposer.startReplaceGroup(1886131619)
        restartComposer.startReplaceGroup(174301594)
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(174301594, 6, -1, "com.brivofen.uikit.utils.conditional.<anonymous> (ConditionalModifier.kt:8)")

        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()

        restartComposer.endReplaceGroup()

        val then2 = searchTag.then(emptyModifier)

        restartComposer.endReplaceGroup()
        restartComposer.endReplaceGroup()
        restartComposer.startReplaceGroup(5004770)
        // The focus handler writes into isSearchFocused, so it is rebuilt only when that State
        // object itself is replaced.
        val changed = restartComposer.changed(isSearchFocused)
        var rememberedFocusHandler = restartComposer.rememberedValue()
        if (changed || rememberedFocusHandler == Composer.Companion.Empty) {
            rememberedFocusHandler = FocusStateHandler(isSearchFocused, 6)
            restartComposer.updateRememberedValue(rememberedFocusHandler)
        }
        val onSearchFocusChanged = rememberedFocusHandler as (FocusState) -> Unit
        restartComposer.endReplaceGroup()
        val onFocusChanged = FocusChangedModifierKt.onFocusChanged(then2, onSearchFocusChanged)
        val borderWidth = Dimens.borderWidth
        // The border turns green_darkest as soon as the query has one character and goes back to
        // servers_edit_text_bg when the query is empty. Each branch opens its own group, so the
        // colour lookup is tracked separately per branch.
        val borderColorRes = if (query.length == 0) {
            restartComposer.startReplaceGroup(479337630)
            R.color.servers_edit_text_bg
        } else {
            restartComposer.startReplaceGroup(479338791)
            R.color.green_darkest
        }
        val colorResource = ColorResources_androidKt.colorResource(borderColorRes, restartComposer, 0)
        restartComposer.endReplaceGroup()
        val border = BorderKt.border(onFocusChanged, borderWidth, colorResource, RoundedCornerShapeKt.RoundedCornerShape(cornerRadius))
        val placeholder = StringResources_androidKt.stringResource(R.string.search_servers, restartComposer, 0)
        val small = TextFieldSize.SMALL
        restartComposer.startReplaceGroup(5004770)
        // 3670016 masks onQueryChange's slot (bits 19–21), and 1048576 is its "different" state.
        // The wrapper is rebuilt only when the caller reports a new callback.
        val changed2 = (3670016 and dirty) == 1048576
        var rememberedQueryHandler = restartComposer.rememberedValue()
        if (changed2 || rememberedQueryHandler == Composer.Companion.Empty) {
            rememberedQueryHandler = EventMapper(onQueryChange, 16)
            restartComposer.updateRememberedValue(rememberedQueryHandler)
        }
        val onSearchQueryChange = rememberedQueryHandler as (String) -> Unit
        restartComposer.endReplaceGroup()
        // Forwards query's state bits (mask 112). 24576 marks the field size slot static.
        SearchField(border, query, placeholder, onSearchQueryChange, small, null, restartComposer, (dirty and 112) or 24576, 32)

        restartComposer.endNode()

        SpacerKt.Spacer(SizeKt.height(emptyModifier, Dimens.spacerMedium), restartComposer, 0)

        restartComposer.startReplaceGroup(-1633490746)
        // dirtyServers == 2048 and dirtyPremium == 4 each mean that argument was reported
        // different. The derived lists below are recomputed from these bits and the empty-slot
        // check, not by comparing list contents.
        val dirtyServers = dirty and 7168
        val dirtyPremium = dirty and 14
        val changed3 = (dirtyPremium == 4) or (dirtyServers == 2048)
        var rememberedFavourites = restartComposer.rememberedValue()
        if (changed3 || rememberedFavourites == Composer.Companion.Empty) {
            // Favourites exist only for premium users; non-premium users always get
            // GuideStep.EMPTY even when items are marked favourite. For example, premium with
            // servers [A(fav), B, C(fav)] gives [A, C], in the original order.
            rememberedFavourites = if (isPremium) {
                val favouriteItems = ArrayList<ServerItem>()
                val it = servers.iterator()
                while (it.hasNext()) {
                    val serverItem = it.next() as ServerItem
                    if (serverItem.isFavourite) {
                        favouriteItems.add(serverItem)
                    }
                }
                AppUtils.toImmutableList(favouriteItems)
            } else {
                GuideStep.EMPTY
            }
            restartComposer.updateRememberedValue(rememberedFavourites)
        }
        val favourites = rememberedFavourites as ToolbarMenuItems
        restartComposer.endReplaceGroup()

        restartComposer.startReplaceGroup(-1746271574)
        // This list is also rebuilt when enabled changes, although the filter never reads it. Each
        // rebuild produces a new ArrayList, which then also invalidates the list content lambda
        // below.
        val changed4 = ((dirty1 and 14) == 4) or (dirtyServers == 2048) or (dirtyPremium == 4)
        var rememberedPublic = restartComposer.rememberedValue()
        if (changed4 || rememberedPublic == Composer.Companion.Empty) {
            val publicItems = ArrayList<ServerItem>()
            rememberedPublic = publicItems
            val it2 = servers.iterator()
            while (it2.hasNext()) {
                val serverItem2 = it2.next() as ServerItem
                // Items whose type is neither Public nor Premium appear in neither publicServers
                // nor premiumServers.
                if (serverItem2.type == ServerType.Public) {
                    publicItems.add(serverItem2)
                }
            }
            restartComposer.updateRememberedValue(rememberedPublic)
        }
        val publicServers = rememberedPublic as List<ServerItem>
        restartComposer.endReplaceGroup()

        restartComposer.startReplaceGroup(-1633490746)
        val changed5 = (dirtyServers == 2048) or (dirtyPremium == 4)
        var rememberedPremium = restartComposer.rememberedValue()
        if (changed5 || rememberedPremium == Composer.Companion.Empty) {
            val premiumItems = ArrayList<ServerItem>()
            rememberedPremium = premiumItems
            val it3 = servers.iterator()
            while (it3.hasNext()) {
                val serverItem3 = it3.next() as ServerItem
                if (serverItem3.type == ServerType.Premium) {
                    premiumItems.add(serverItem3)
                }
            }
            restartComposer.updateRememberedValue(rememberedPremium)
        }
        val premiumServers = rememberedPremium as List<ServerItem>
        restartComposer.endReplaceGroup()

        // Only servers decides what is shown. While it is empty and loading, a spinner appears;
        // when it is empty and loading has finished, "no results" appears. Otherwise the list
        // shows, even during a reload. otherServers is not consulted, so it alone cannot make the
        // list appear.
        if (servers.isEmpty() && isLoading) {
            restartComposer.startReplaceGroup(1978484253)
            // weight(1f) gives the spinner the column's remaining height, and the bottom padding
            // moves its centre upward.
            CenteredCircularProgressIndicator(PaddingKt.padding(ColumnScope.weight(columnScopeInstance, SizeKt.fillMaxWidth(Modifier.Companion, 0.0f, 1, null), 1.0f, false, 2, null),
                0.0f, 0.0f, 0.0f, Dimens.bottomPadding, 7, null), restartComposer, 0, 0)
            restartComposer.endReplaceGroup()
        } else if (servers.isEmpty() && !isLoading) {
            restartComposer.startReplaceGroup(1978791401)
            SpacerKt.Spacer(SizeKt.height(Modifier.Companion, Dimens.spacerMedium), restartComposer, 0)

            val fillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 0.0f, 1, null)
            val padding2 = PaddingKt.padding(fillMaxWidth, Dimens.verticalPadding, 0.0f, 2, null)
            val center = TextAlign.Companion.getCenter_e0LSkKk()
            val noResults = StringResources_androidKt.stringResource(R.string.no_results, restartComposer, 0)
            val colorResource2 = ColorResources_androidKt.colorResource(R.color.black, restartComposer, 0)
            val titleRegular = AppTypography.smallTitleRegularTextStyle

            TextKt.Text(noResults, padding2, colorResource2, 0L, null, null, null, 0L, null, TextAlign.box_impl(center), 0L, 0, false, 0, 0, null, titleRegular, restartComposer, 0, 0, 65016)
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(1979879036)
            // These states live inside this branch's group, so switching to the spinner or the
            // empty text discards them. When servers return, the sections start again from their
            // initial values.
            restartComposer.startReplaceGroup(1849434622)
            var rememberedFirstExpanded = restartComposer.rememberedValue()
            if (rememberedFirstExpanded == Composer.Companion.Empty) {
                rememberedFirstExpanded = SnapshotStateKt.mutableStateOf(false, null, 2, null)
                restartComposer.updateRememberedValue(rememberedFirstExpanded)
            }
            val firstSectionExpanded = rememberedFirstExpanded as MutableState<Boolean>
            restartComposer.endReplaceGroup()
            // The arrow sits at -90 when the section is expanded and 90 when collapsed, and
            // animates between the two.
            val firstSectionRotation = AnimateAsStateKt.animateFloatAsState(if (firstSectionExpanded.value) -90.0f else 90.0f, null, 0.0f, "", null, restartComposer, 3072, 22)

            restartComposer.startReplaceGroup(1849434622)
            var rememberedSecondExpanded = restartComposer.rememberedValue()
            if (rememberedSecondExpanded == Composer.Companion.Empty) {
                // Non-premium users start with this section open. Premium users start from
                // sectionExpandedState.value as read on first composition. Because it is
                // remembered without keys, later changes to either input do not move it.
                rememberedSecondExpanded = SnapshotStateKt.mutableStateOf(if (isPremium) sectionExpandedState.value else !isPremium, null, 2, null)
                restartComposer.updateRememberedValue(rememberedSecondExpanded)
            }
            val secondSectionExpanded = rememberedSecondExpanded as MutableState<Boolean>
            restartComposer.endReplaceGroup()
            val secondSectionRotation = AnimateAsStateKt.animateFloatAsState(if (secondSectionExpanded.value) -90.0f else 90.0f, null, 0.0f, "", null, restartComposer, 3072, 22)

            restartComposer.startReplaceGroup(1849434622)
            var rememberedThirdExpanded = restartComposer.rememberedValue()
            if (rememberedThirdExpanded == Composer.Companion.Empty) {
                rememberedThirdExpanded = SnapshotStateKt.mutableStateOf(true, null, 2, null)
                restartComposer.updateRememberedValue(rememberedThirdExpanded)
            }
            val thirdSectionExpanded = rememberedThirdExpanded as MutableState<Boolean>
            restartComposer.endReplaceGroup()
            val thirdSectionRotation = AnimateAsStateKt.animateFloatAsState(if (thirdSectionExpanded.value) -90.0f else 90.0f, null, 0.0f, "", null, restartComposer, 3072, 22)

            restartComposer.startReplaceGroup(1849434622)
            var rememberedLaunchFlag = restartComposer.rememberedValue()
            if (rememberedLaunchFlag == Composer.Companion.Empty) {
                rememberedLaunchFlag = SnapshotStateKt.mutableStateOf(true, null, 2, null)
                restartComposer.updateRememberedValue(rememberedLaunchFlag)
            }
            val launchFlag = rememberedLaunchFlag as MutableState<Boolean>
            restartComposer.endReplaceGroup()

            val lazyListState = LazyListStateKt.rememberLazyListState(0, 0, restartComposer, 0, 3)
            restartComposer.startReplaceGroup(-1746271574)
            // The effect lambda and the LaunchedEffect share favourites as their key. A new
            // favourites list cancels the running effect and starts one that sees the new list,
            // while launchFlag and firstSectionExpanded stay the same State objects across
            // restarts.
            val changed6 = restartComposer.changed(favourites)
            var rememberedEffect = restartComposer.rememberedValue()
            if (changed6 || rememberedEffect == Composer.Companion.Empty) {
                rememberedEffect = AdManager(launchFlag, firstSectionExpanded, favourites, null)
                restartComposer.updateRememberedValue(rememberedEffect)
            }
            val favouritesEffect = rememberedEffect as Function2<*, *, *>
            restartComposer.endReplaceGroup()
            EffectsKt.LaunchedEffect(favourites, favouritesEffect, restartComposer, 0)

            val fillMaxWidth2 = SizeKt.fillMaxWidth(Modifier.Companion, 0.0f, 1, null)
            val weight = ColumnScope.weight(columnScopeInstance, fillMaxWidth2, 1.0f, false, 2, null)
            val navigationBarsPadding = WindowInsetsPadding_androidKt.navigationBarsPadding(weight)
            // weight claims the remaining height first, then navigation bar padding, horizontal
            // padding and IME padding apply. As a result, the list shrinks above the keyboard
            // instead of being covered by it.
            val imePadding = WindowInsetsPadding_androidKt.imePadding(PaddingKt.padding(navigationBarsPadding, Dimens.horizontalPadding, 0.0f, 2, null))
            val tag2 = setSemanticsTag(imePadding, "id_hotspot_view_scroll")

            restartComposer.startReplaceGroup(-1224400529)
            // The item builder is rebuilt when any of these change: isPremium, favourites,
            // otherServers, onServerClick, the slot-1 flag, onGetPro, onItemAction, or either
            // derived list. The rotation States are compared as objects, so animation frames don't
            // force a rebuild.
            val changed7 = (dirtyPremium == 4) or (restartComposer.changed(favourites) or restartComposer.changed(firstSectionRotation)) or
                ((234881024 and dirty) == 67108864) or (falseArgDirty == 32) or ((57344 and dirty) == 16384) or
                ((dirty and 1879048192) == 536870912) or ((dirty1 and 7168) == 2048) or restartComposer.changed(secondSectionRotation) or
                restartComposer.changedInstance(publicServers) or restartComposer.changedInstance(premiumServers) or restartComposer.changed(thirdSectionRotation)
            var rememberedContent = restartComposer.rememberedValue()
            if (changed7 || rememberedContent == Composer.Companion.Empty) {
                val content = ServersListContent(favourites, otherServers, publicServers, premiumServers, firstSectionExpanded, firstSectionRotation, columnScopeInstance, isPremium, onServerClick, lifecycleAwareSelect, onGetPro, onItemAction, secondSectionExpanded, secondSectionRotation, thirdSectionExpanded, thirdSectionRotation)
                restartComposer.updateRememberedValue(content)
                rememberedContent = content
            }
            val listContent = rememberedContent as (LazyListScope) -> Unit
            restartComposer.endReplaceGroup()
            LazyDslKt.LazyColumn(tag2, lazyListState, null, false, null, null, null, false, null, listContent, restartComposer, 0, 508)

            restartComposer.endReplaceGroup()
        }

        restartComposer.endNode()

        restartComposer.startReplaceGroup(1991022493)
        // Non-premium only: a white gradient running from transparent to opaque fades the list out
        // beneath the Get Pro button.
        if (!isPremium) {
            val gradientHeight = SizeKt.height(Modifier.Companion, Dimens.gradientHeight)
            val gradientArea = SizeKt.fillMaxWidth(gradientHeight, 0.0f, 1, null)
            val gradientColors = ArrayUtils.listOf(arrayOf(Color.White.copy(alpha = 0.0f), Color.White))
            val verticalGradient = Brush.Companion.verticalGradient(Brush.Companion, gradientColors, 0.0f, 0.0f, 0, 14, null)
            val background2 = BackgroundKt.background(gradientArea, verticalGradient, null, 0.0f, 6, null)

            BoxKt.Box(boxScopeInstance.align(background2, Alignment.Companion.BottomStart), restartComposer, 0)

            val fillMaxWidth5 = SizeKt.fillMaxWidth(Modifier.Companion, 0.0f, 1, null)
            val buttonPadding = Dimens.horizontalPadding
            // Bottom padding is applied first, then horizontal padding, both using
            // Dimens.horizontalPadding. The navigation bar insets then keep the button above the
            // system bar.
            val padding4 = PaddingKt.padding(PaddingKt.padding(fillMaxWidth5, 0.0f, 0.0f, 0.0f, buttonPadding, 7, null), buttonPadding, 0.0f, 2, null)
            val align = boxScopeInstance.align(padding4, Alignment.Companion.BottomCenter)
            val buttonModifier = WindowInsetsPaddingKt.windowInsetsPadding(align, WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, restartComposer, 6))
            val getProText = StringResources_androidKt.stringResource(R.string.get_vpn_pro, restartComposer, 0)
            val primary = ButtonStyle
            val large = ButtonSize.LARGE

            restartComposer.startReplaceGroup(5004770)
            // 1879048192 masks onGetPro's slot, and 536870912 is its "different" state.
            val changed8 = (dirty and 1879048192) == 536870912
            var rememberedClick = restartComposer.rememberedValue()
            if (changed8 || rememberedClick == Composer.Companion.Empty) {
                rememberedClick = ClickHandler(onGetPro, 26)
                restartComposer.updateRememberedValue(rememberedClick)
            }
            val clickAction = rememberedClick as () -> Unit
            restartComposer.endReplaceGroup()
            // 27654 marks the id, style and size slots as static.
            CustomButton("id_hotspot_server_bottom_button", getProText, buttonModifier, primary, large, false, 0L, null, null, clickAction, null, null, 0, restartComposer, 27654, 0, 15840)
        }

        if (androidx.collection.a_2.B(restartComposer)) {
            ComposerKt.traceEventEnd()
        }
    }
    // Reruns with the same arguments and flags. The final 1 here, versus 0 in
    // ServersScreenContainer, is the only difference between the two registrations.
    restartComposer.endRestartGroup()?.updateScope(ServerChangeAction(isPremium, query, isLoading, servers, otherServers, onBack, onQueryChange, onServerSelected, onServerClick, onGetPro, enabled, sectionExpandedState, onItemAction, changedFlags, changedFlags1, 1))
}

/**
 * A full-width box with safety_bg behind ServersContent. Flags are computed exactly as in
 * ServersContent.
 */
fun ServersScreenContainer(isPremium: Boolean, query: String, isLoading: Boolean, servers: IndexedList, otherServers: IndexedList, onBack: () -> Unit, onQueryChange: (String) -> Unit, onServerSelected: (ServerItem) -> Unit, onServerClick: (ServerItem) -> Unit, onGetPro: () -> Unit, enabled: Boolean, sectionExpandedState: MutableState<Boolean>, onItemAction: (ServerItem) -> Unit, composer: Composer, changedFlags: Int, changedFlags1: Int) {
    var dirty: Int
    val restartComposer = composer.startRestartGroup(128592479)
    val dirtyBase = if ((changedFlags and 6) == 0) (if (restartComposer.changed(isPremium)) 4 else 2) or changedFlags else changedFlags
    if ((changedFlags and 48) == 0) {
        dirty = dirtyBase or (if (restartComposer.changed(query)) 32 else 16)
    } else {
        dirty = dirtyBase
    }
    if ((changedFlags and 384) == 0) {
        dirty = dirty or (if (restartComposer.changed(isLoading)) 256 else 128)
    }
    if ((changedFlags and 3072) == 0) {
        dirty = dirty or (if (restartComposer.changed(servers)) 2048 else 1024)
    }
    if ((changedFlags and 24576) == 0) {
        dirty = dirty or (if (restartComposer.changed(otherServers)) 16384 else 8192)
    }
    if ((changedFlags and 196608) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onBack)) 131072 else 65536)
    }
    if ((changedFlags and 1572864) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onQueryChange)) 1048576 else 524288)
    }
    if ((changedFlags and 12582912) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onServerSelected)) 8388608 else 4194304)
    }
    if ((changedFlags and 100663296) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onServerClick)) 67108864 else 33554432)
    }
    if ((changedFlags and 805306368) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onGetPro)) 536870912 else 268435456)
    }
    var dirty1 = if ((changedFlags1 and 6) == 0) changedFlags1 or (if (restartComposer.changed(enabled)) 4 else 2) else changedFlags1
    if ((changedFlags1 and 48) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(false)) 32 else 16)
    }
    if ((changedFlags1 and 384) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(sectionExpandedState)) 256 else 128)
    }
    if ((changedFlags1 and 3072) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changedInstance(onItemAction)) 2048 else 1024)
    }
    if ((dirty and 306783379) == 306783378 && (dirty1 and 1171) == 1170 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(128592479, dirty, dirty1, "com.brivofen.feature.servers.presentation.ServersScreenContainer (ServersScreen.kt:161)")

        val containerModifier = SizeKt.fillMaxWidth(BackgroundKt.background(Modifier.Companion, ColorResources_androidKt.colorResource(R.color.safety_bg, restartComposer, 0), null, 2, null), 0.0f, 1, null)
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
        val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0)
        val boxLocalMap = restartComposer.currentCompositionLocalMap
        val boxModifier = ComposedModifierKt.materializeModifier(restartComposer, containerModifier)
        val boxConstructor = ComposeUiNode.Companion.Constructor
        if (restartComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(boxConstructor)
        } else {
            restartComposer.useNode()
        }
        val boxUpdater = Updater.constructor_impl(restartComposer)
        val boxSetHash = androidx.collection.a_2.h(ComposeUiNode.Companion, boxUpdater, boxPolicy, boxUpdater, boxLocalMap)
        if (boxUpdater.inserting || boxUpdater.rememberedValue() != boxKeyHash) {
            androidx.collection.a_2.w(boxKeyHash, boxUpdater, boxKeyHash, boxSetHash)
        }
        Updater.set_impl_2(boxUpdater, boxModifier, ComposeUiNode.Companion.SetModifier)
        val containerScope: BoxScope = BoxScopeInstance

        // Forwards the computed state bits so ServersContent need not compare again. 2147483646
        // clears bit 0 and bit 31, and 8190 keeps bits 1–12 of the second word, so the force bit
        // is never passed down.
        ServersContent(isPremium, query, isLoading, servers, otherServers, onBack, onQueryChange, onServerSelected, onServerClick, onGetPro, enabled, sectionExpandedState, onItemAction, restartComposer, dirty and 2147483646, dirty1 and 8190)

        restartComposer.endNode()

        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()

    }

    restartComposer.endRestartGroup()?.updateScope(ServerChangeAction(isPremium, query, isLoading, servers, otherServers, onBack, onQueryChange, onServerSelected, onServerClick, onGetPro, enabled, sectionExpandedState, onItemAction, changedFlags, changedFlags1, 0))
}

/**
 * Builds a shape from which edges are rounded. Both edges give largeRadius on all corners; top
 * only rounds the top pair and squares the bottom; bottom only does the reverse. Neither uses
 * cornerRadiusSmall on every corner.
 */
fun cornerShapeFor(roundTop: Boolean, roundBottom: Boolean): RoundedCornerShape {
    return if (roundTop && roundBottom) {
        RoundedCornerShapeKt.RoundedCornerShape(Dimens.largeRadius)
    } else if (roundTop) {
        RoundedCornerShapeKt.RoundedCornerShape(Dimens.largeRadius, Dimens.largeRadius, 0.0f, 0.0f, 12, null)
    } else if (roundBottom) {
        RoundedCornerShapeKt.RoundedCornerShape(0.0f, 0.0f, Dimens.largeRadius, Dimens.largeRadius, 3, null)
    } else {
        RoundedCornerShapeKt.RoundedCornerShape(Dimens.cornerRadiusSmall)
    }
}
