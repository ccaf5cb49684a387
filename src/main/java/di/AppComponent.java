/*
 * A lazily created singleton, AppComponent, holds the one shared Router of the main screen, and
 * the static accessors all reach it through getInstance. Every inject method builds new
 * presenters, view models and interactors for its target on each call. The router is the only
 * object it keeps, so screens injected between two releases share one router. releaseMainComponent
 * forgets only the router. release forgets the whole component, so the next accessor call builds a
 * fresh component whose router is created on demand. Screens injected earlier keep the router they
 * were given.
 */
package di;

import com.belsadex.presentation.connectivity.job.ConnectivityWorker;
import com.belsadex.presentation.connectivity.job.ConnectivityWorker_MembersInjector;
import com.belsadex.presentation.home.home.view.HomeFragment;
import com.belsadex.presentation.home.home.view.HomeFragment_MembersInjector;
import com.belsadex.presentation.home.hotspot.reload.job.ReloadWorker;
import com.belsadex.presentation.home.hotspot.reload.job.ReloadWorker_MembersInjector;
import com.belsadex.presentation.main.view.MainActivity;
import com.belsadex.presentation.main.view.MainActivity_MembersInjector;
import com.belsadex.presentation.messaging.service.VpnMessagingService;
import com.belsadex.presentation.messaging.service.VpnMessagingService_MembersInjector;
import com.belsadex.presentation.referrer.receiver.InstallReferrerReceiver;
import com.belsadex.presentation.referrer.receiver.InstallReferrerReceiver_MembersInjector;
import com.belsadex.presentation.splash.view.SplashActivity;
import com.belsadex.presentation.splash.view.SplashActivity_MembersInjector;
import com.belsadex.presentation.vpn.receiver.boot.receiver.BootBroadcastReceiver;
import com.belsadex.presentation.vpn.receiver.boot.receiver.BootBroadcastReceiver_MembersInjector;
import com.belsadex.presenter.connectivity.job.ConnectivityPresenter;
import com.belsadex.presenter.home.hotspot.reload.job.ReloadPresenter;
import com.belsadex.presenter.messaging.service.MessagingPresenter;
import com.belsadex.presenter.referrer.receiver.ReferrerPresenter;


import boot.BootPresenter;
import home.HomePresenter;
import main.MainPresenter;
import navigation.Router;
import splash.SplashPresenter;

/**
 * The older program's injection component, written by hand in the form Dagger would generate it
 * (the build runs no annotation processor): one application-wide instance that builds each screen's
 * presenter and hands out the one {@link Router} of the main screen, which lives from
 * {@link #getMainComponent()} to {@link #releaseMainComponent()}. The screens reach it through the
 * static accessors their code names; all of them give the same component.
 */
public final class AppComponent {
    /**
     * Null until the first accessor call, and null again after release.
     */
    private static AppComponent sInstance;

    /**
     * Created on the first router() call and reused until releaseMainComponent sets it back to
     * null. The next call then creates a different Router, so screens injected before and after a
     * release hold different instances.
     */
    private Router mRouter;

    private AppComponent() {
    }

    /**
     * Synchronized so that two threads calling an accessor for the first time at once cannot
     * create two components with two separate routers.
     */
    public static synchronized AppComponent getInstance() {
        if (sInstance == null) {
            sInstance = new AppComponent();
        }
        return sInstance;
    }

    public static AppComponent get() {
        return getInstance();
    }

    public static AppComponent instance() {
        return getInstance();
    }

    public static AppComponent splashComponent() {
        return getInstance();
    }

    /**
     * Returns the shared component only; no router exists until router() is first called, which
     * inject(MainActivity) does.
     */
    public static AppComponent getMainComponent() {
        return getInstance();
    }

    public static AppComponent getHomeComponent() {
        return getInstance();
    }

    public static AppComponent getScreenComponent() {
        return getInstance();
    }

    public static AppComponent getRestoreComponent() {
        return getInstance();
    }

    public static AppComponent authComponent() {
        return getInstance();
    }

    public static AppComponent infoAdComponent() {
        return getInstance();
    }

    public static AppComponent requestComponent() {
        return getInstance();
    }

    public static AppComponent bootComponent() {
        return getInstance();
    }

    public static AppComponent referrerComponent() {
        return getInstance();
    }

    public static AppComponent reloadComponent() {
        return getInstance();
    }

    public static AppComponent connectivityComponent() {
        return getInstance();
    }

    public static AppComponent messagingComponent() {
        return getInstance();
    }

    /** Drops the main screen's router when the main activity is destroyed. */
    public static synchronized void releaseMainComponent() {
        // The null check keeps a release that runs before any accessor call from creating a
        // component just to clear it.
        if (sInstance != null) {
            sInstance.mRouter = null;
        }
    }

    /** Drops the whole graph when the application releases its singletons. */
    public static synchronized void release() {
        // The dropped component's router is not cleared here. Objects that already hold it keep
        // using it, while the next getInstance starts over with no router.
        sInstance = null;
    }

    /**
     * Synchronized so concurrent first calls cannot each build their own Router and hand different
     * ones to different screens.
     */
    public synchronized Router router() {
        if (mRouter == null) {
            mRouter = new Router();
        }
        return mRouter;
    }

    /**
     * No presenter is cached, so injecting the same target type twice gives each injection its own
     * new presenter.
     */
    public void inject(SplashActivity target) {
        SplashActivity_MembersInjector.injectMPresenter(target, new SplashPresenter());
    }

    public void inject(MainActivity target) {
        // Both calls to router() return the cached instance, so the presenter and the activity's
        // field get the same Router.
        MainActivity_MembersInjector.injectMPresenter(target, new MainPresenter(router()));
        MainActivity_MembersInjector.injectMRouter(target, router());
    }

    public void inject(HomeFragment target) {
        HomeFragment_MembersInjector.injectMPresenter(target, new HomePresenter());
        HomeFragment_MembersInjector.injectMRouter(target, router());
    }

    public void inject(com.belsadex.presentation.settings.view.SettingsFragment target) {
        com.belsadex.presentation.settings.view.SettingsFragment_MembersInjector.injectMPresenter(target, new presenter.SettingsPresenter());
        com.belsadex.presentation.settings.view.SettingsFragment_MembersInjector.injectMRouter(target, router());
    }

    public void inject(BootBroadcastReceiver target) {
        BootBroadcastReceiver_MembersInjector.injectBootPresenter(target, new BootPresenter());
    }

    public void inject(InstallReferrerReceiver target) {
        InstallReferrerReceiver_MembersInjector.injectPresenter(target, new ReferrerPresenter());
    }

    public void inject(ReloadWorker target) {
        ReloadWorker_MembersInjector.injectPresenter(target, new ReloadPresenter());
    }

    public void inject(ConnectivityWorker target) {
        ConnectivityWorker_MembersInjector.injectPresenter(target, new ConnectivityPresenter());
    }

    public void inject(VpnMessagingService target) {
        VpnMessagingService_MembersInjector.injectPresenter(target, new MessagingPresenter());
    }

    // ---- the screens of helper BELB: features, rate, sign in, premium features ----

    private static android.content.Context context() {
        // Every interactor and presenter below receives the application object as its Context,
        // which outlives any single screen.
        return com.belsadex.VpnApplication.getInstance();
    }

    private static <T> T api(Class<T> service) {
        // Asks the application's API manager for an implementation of the given service interface
        // on every call. The store and rate screens call it once for each interface they need.
        return com.belsadex.VpnApplication.getInstance().getApiManager().create(service);
    }

    public void inject(com.belsadex.features.exclusions.presentation.view.AddExcludeAppsFragment target) {
        // Each exclusions fragment gets its own ExclusionInteractor, so the add and view screens
        // do not share interactor state through this component.
        target.viewModel = new com.belsadex.features.exclusions.presentation.viewmodel.AddExcludeAppsViewModel(
                new domain.ExclusionInteractor(context()), router());
    }

    public void inject(com.belsadex.features.exclusions.presentation.view.ViewExcludeAppsFragment target) {
        target.viewModel = new com.belsadex.features.exclusions.presentation.viewmodel.ViewExcludeAppsViewModel(
                new domain.ExclusionInteractor(context()), router());
    }

    public void inject(com.belsadex.features.infoad.presentation.InfoAdFragment target) {
        target.viewModel = new com.belsadex.features.infoad.presentation.InfoAdViewModel(router());
    }

    public void inject(com.belsadex.features.request.presentation.RequestVpnFragment target) {
        target.viewModel = new com.belsadex.features.request.presentation.RequestViewModel(
                new protocol.ProtocolAdapter(), router());
    }

    public void inject(com.belsadex.features.store.presentation.StoreFragment target) {
        // The store's interactor needs the context and both the main REST service and the user-IP
        // service. Its view model gets the shared router for navigation.
        target.viewModel = new com.belsadex.features.store.presentation.StoreViewModel(
                new storeinteractor.StoreInteractor(context(),
                        api(com.belsadex.data.utils.cloud.IRestApi.class),
                        api(com.belsadex.data.utils.cloud.IUserIpApi.class)),
                router());
    }

    public void inject(com.belsadex.presentation.rate.rate_dialog.view.RateStartDialogFragment target) {
        target.mPresenter = new presenter.RateStartPresenter(api(com.belsadex.data.utils.cloud.IRestApi.class));
        target.mRouter = router();
    }

    public void inject(com.belsadex.presentation.rate.rate_dialog.view.RateSuccessDialogFragment target) {
        // This dialog is given only the router; no presenter is built for it here.
        target.mRouter = router();
    }

    public void inject(com.belsadex.presentation.rate.rate_chooser.view.RateChooserNegativeFragment target) {
        // Built with the same three inputs the store screen uses, the context and the two API
        // services, plus the shared router set next.
        target.mPresenter = new presenter.RateChooserPresenter(context(),
                api(com.belsadex.data.utils.cloud.IRestApi.class),
                api(com.belsadex.data.utils.cloud.IUserIpApi.class));
        target.mRouter = router();
    }

    public void inject(com.belsadex.presentation.home.premium_features_dialog.view.PremiumFeaturesDialog target) {
        com.belsadex.presentation.home.premium_features_dialog.view.PremiumFeaturesDialog_MembersInjector
                .injectMPresenter(target, new premium.PremiumFeaturesPresenter());
        com.belsadex.presentation.home.premium_features_dialog.view.PremiumFeaturesDialog_MembersInjector
                .injectMRouter(target, router());
    }

    public void inject(com.belsadex.presentation.auth.fragment.restore.view.RestoreFragment target) {
        // The restore screen gets only a presenter over the REST service; no router is injected.
        com.belsadex.presentation.auth.fragment.restore.view.RestoreFragment_MembersInjector
                .injectMPresenter(target, new restore.RestorePresenter(api(com.belsadex.data.utils.cloud.IRestApi.class)));
    }

    public void inject(com.belsadex.presentation.auth.activity.view.AuthActivity target) {
        // One new session per injection is handed both to the activity and to its presenter, so
        // both see the same session object. Injecting again replaces it with a new, separate
        // session.
        com.belsadex.presenter.auth.session.AuthSession session = new com.belsadex.presenter.auth.session.AuthSession();
        com.belsadex.presentation.auth.activity.view.AuthActivity_MembersInjector.injectSession(target, session);
        com.belsadex.presentation.auth.activity.view.AuthActivity_MembersInjector.injectPresenter(target,
                new com.belsadex.presenter.auth.activity.screen.AuthPresenter(api(com.belsadex.data.utils.cloud.IRestApi.class), session));
    }

    // ---- the server picker: its search, the countries and favourites tabs ----

    public void inject(com.belsadex.presentation.home.hotspot.container.view.HotspotFragment target) {
        // The picker's container and both its tabs get the same shared router but separate
        // presenters.
        com.belsadex.presentation.home.hotspot.container.view.HotspotFragment_MembersInjector
                .injectMPresenter(target, new hotspot.HotspotPresenter());
        com.belsadex.presentation.home.hotspot.container.view.HotspotFragment_MembersInjector.injectMRouter(target, router());
    }

    public void inject(com.belsadex.presentation.home.hotspot.countries.view.CountryFragment target) {
        // A new CountryPresenter per fragment. It registers itself as a favourites listener only
        // when the fragment attaches it, so this component keeps no reference to it.
        com.belsadex.presentation.home.hotspot.countries.view.CountryFragment_MembersInjector
                .injectMPresenter(target, new countries.CountryPresenter());
        com.belsadex.presentation.home.hotspot.countries.view.CountryFragment_MembersInjector.injectMRouter(target, router());
    }

    public void inject(com.belsadex.presentation.home.hotspot.favorites.view.FavoriteFragment target) {
        com.belsadex.presentation.home.hotspot.favorites.view.FavoriteFragment_MembersInjector
                .injectMPresenter(target, new presenter.FavoritePresenter());
        com.belsadex.presentation.home.hotspot.favorites.view.FavoriteFragment_MembersInjector.injectMRouter(target, router());
    }
}
