package app.host;

import app.account.AccountFetcher;
import globalconfig.GlobalConfigProvider;
import app.exceptions.FlowMapper;
import app.flow2.ConfiguredFlow;
import app.flow2.ConnectionController;
import app.flow2.ConnectionStatusCoroutine;
import app.flow2.PoolStatusHandler;
import app.flow2.TripleCombiner;
import app.geo2.ContentMode;
import app.home.CombinedFlow;
import app.home.MappedFlow2;
import app.logging.AdLogger;
import app.logging.LogCategory;
import app.logging.Logger;
import app.metrica.AppMetricaHolder;
import app.permission.PermissionChecker;
import session.UserSession;
import app.ui.compose.SettingsStateLambda;
import app.vpn.publish.PublishFlowSource;
import app.wrapper.DelegateHolder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.ExceptionHandledFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.FlowKt__MergeKt;
import kotlinx.coroutines.flow.ReadOnlyStateFlow;
import kotlinx.coroutines.flow.ServerListFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Starts five independent flow pipelines at construction. All run in viewModelScope and stop when
 * the ViewModel is cleared.
 */
public final class MainViewModel extends ViewModel {
    public final AppMetricaHolder sessionStore;

    public MainViewModel(UserSession session, DelegateHolder delegateHolder, GlobalConfigProvider configProvider, Logger logger, ConnectionController controller, PermissionChecker permissionChecker, PublishFlowSource publishFlowSource, AppMetricaHolder sessionStore, AccountFetcher accountFetcher) {
        this.sessionStore = sessionStore;
        FlowMapper configFlow = session.observe();
        ApplyConfigTokenCoroutine configCollector = new ApplyConfigTokenCoroutine(configProvider, null);
        CombinedFlow combinedConfig = new CombinedFlow(configFlow, configCollector, 3);
        DefaultScheduler dispatcher = Dispatchers.Default;
        // Config work runs on the IO scheduler. The error handler wraps the result, so it also
        // sees failures raised there.
        Flow configFlowResult = FlowKt.flowOn(combinedConfig, DefaultIoScheduler.INSTANCE);
        // Each handler gets its own kind so failures are reported per pipeline; kinds 1 and 2
        // follow below.
        ConfigErrorHandler configErrorHandler = new ConfigErrorHandler(logger, null, 0);
        FlowKt.launchIn(new ExceptionHandledFlow(configFlowResult, configErrorHandler), ViewModelKt.getViewModelScope(this));
        FlowMapper delegateFlow = delegateHolder.delegate.observeAll();
        FlowMapper sessionFlow = permissionChecker.store.observe();
        ActiveIdsCollector idsCollector = new ActiveIdsCollector(3, 0, null);
        ServerListFlow serverFlow = new ServerListFlow(delegateFlow, sessionFlow, idsCollector);
        ApplyExcludedAppsCoroutine excludedCollector = new ApplyExcludedAppsCoroutine(configProvider, null);
        CombinedFlow combinedExcluded = new CombinedFlow(serverFlow, excludedCollector, 3);
        Flow excludedFlowResult = FlowKt.flowOn(combinedExcluded, DefaultIoScheduler.INSTANCE);
        ConfigErrorHandler excludedErrorHandler = new ConfigErrorHandler(logger, null, 1);
        FlowKt.launchIn(new ExceptionHandledFlow(excludedFlowResult, excludedErrorHandler), ViewModelKt.getViewModelScope(this));
        PublishFlowSource dispatchSource = controller.dispatchFlow;
        ConfiguredFlow connectionFlow = dispatchSource.connectionFlow();
        ContentMode contentMode = controller.api.mode();
        MappedFlow2 mappedMode = new MappedFlow2(contentMode);
        FlowMapper storeFlow = controller.store.observe();
        FlowCollectAdapter storeAdapter = new FlowCollectAdapter(storeFlow, 2);
        TripleCombiner combiner = new TripleCombiner(4, null);
        // This order fixes the argument order that TripleCombiner receives.
        Flow[] flows = {connectionFlow, mappedMode, storeAdapter};
        CombinedFlow combinedStatus = new CombinedFlow(flows, combiner);
        // Drops repeated status triples so PoolStatusHandler runs only on a real change.
        Flow statusFlowResult = FlowKt.distinctUntilChanged(combinedStatus);
        PoolStatusHandler poolStatusHandler = new PoolStatusHandler(controller, null);
        CombinedFlow statusCollector = new CombinedFlow(statusFlowResult, poolStatusHandler, 3);
        ConfiguredFlow statusFlow = new ConfiguredFlow(statusCollector, 0);
        ErrorLogger statusErrorLogger = new ErrorLogger(3, 0, null);
        FlowKt.launchIn(new ExceptionHandledFlow(statusFlow, statusErrorLogger), ViewModelKt.getViewModelScope(this));
        CombinedFlow connectionStatusFlow = dispatchSource.statusFlow();
        ConnectionStatusCoroutine statusCoroutine = new ConnectionStatusCoroutine(controller, null);
        CombinedFlow connectionStatusCollector = new CombinedFlow(connectionStatusFlow, statusCoroutine, 3);
        ConfiguredFlow connectionStatus = new ConfiguredFlow(connectionStatusCollector, 1);
        ConfigErrorHandler connectionErrorHandler = new ConfigErrorHandler(logger, null, 2);
        FlowKt.launchIn(new ExceptionHandledFlow(connectionStatus, connectionErrorHandler), ViewModelKt.getViewModelScope(this));
        LogCategory category = LogCategory.INTERSTITIAL;
        AdLogger.debug(category, null, "\ud83d\udd37 Start observing interstitial preload on disconnect");
        AdLogger.debug(category, null, "├─ Sources: isDisconnected, isPremium, isAdvertReady");
        // distinctUntilChanged on every preload source keeps repeated values from restarting the
        // preload block.
        Flow holderFlow = FlowKt.distinctUntilChanged(sessionStore.holder.state.updates);
        FlowMapper accountFlow = accountFetcher.observe();
        Flow distinctAccountFlow = FlowKt.distinctUntilChanged(new FlowCollectAdapter(accountFlow, 0));
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        SharingStarted started = SharingStarted.Companion.Eagerly;
        Boolean initial = Boolean.FALSE;
        // Eagerly starts collecting now; until the first account value arrives, the preload logic
        // sees false.
        ReadOnlyStateFlow accountState = FlowKt.stateIn(distinctAccountFlow, viewModelScope, started, initial);
        ConfiguredFlow publishFlow = publishFlowSource.connectionFlow();
        // Same eager start and false default as the account state.
        ReadOnlyStateFlow connectionState = FlowKt.stateIn(FlowKt.distinctUntilChanged(new MappedFlow2(publishFlow, 2)), ViewModelKt.getViewModelScope(this), started, initial);
        CombineFlags combineFlags = new CombineFlags(4, null);
        // The order decides which flag lands in each Triple slot of CombineFlags.
        Flow[] flowsCombine = {connectionState, accountState, holderFlow};
        CombinedFlow combinedPreload = new CombinedFlow(flowsCombine, combineFlags);
        ObservingStartedLogger startedLogger = new ObservingStartedLogger(2, null);
        ExceptionHandledFlow startedFlow = new ExceptionHandledFlow(startedLogger, combinedPreload);
        InterstitialPreloadCoroutine preloadCoroutine = new InterstitialPreloadCoroutine(this, null);
        int concurrency = FlowKt__MergeKt.DEFAULT_CONCURRENCY;
        SettingsStateLambda settingsLambda = new SettingsStateLambda(preloadCoroutine, null);
        // Capacity -2 is Channel.BUFFERED. A running preload block is cancelled when a newer
        // triple arrives.
        ChannelFlowTransformLatest channelFlow = new ChannelFlowTransformLatest(settingsLambda, startedFlow, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
        ErrorLogger finalFlowLogger = new ErrorLogger(3, 1, null);
        FlowKt.launchIn(new ExceptionHandledFlow(channelFlow, finalFlowLogger), ViewModelKt.getViewModelScope(this));
    }
}
