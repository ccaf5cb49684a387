/*
 * Hosts the app's main screen: a MainView with a navigation drawer, plus a MainPresenter and a
 * Router that are both injected in onCreate. The presenter drives the screen through the
 * MainScreen methods, and most of those hand navigation straight to the Router. Drawer menu taps
 * and the go-premium button are sent to the presenter. Lifecycle events are forwarded to the
 * presenter, and onDestroy releases the presenter, the router and the main DI component in that
 * order.
 */
package com.belsadex.presentation.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.belsadex.R;
import com.belsadex.presentation.about.view.AboutFragment;
import com.belsadex.presentation.home.home.view.HomeFragment;
import com.belsadex.presentation.webview.view.WebViewFragment;
import com.belsadex.utils.FlavorBuildTypes;
import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import navigation.Router;
import di.AppComponent;
import billing.StoreHelper;
import callback.ResultCallback;
import header.HeaderData;
import logging.Logger;
import update.UpdateInfo.UpdateType;
import main.MainPresenter;

public class MainActivity extends AppCompatActivity implements MainScreen {

    public static final String WITH_LOGOUT = "MainActivity.WITH_LOGOUT";
    public static final String EMAIL = "MainActivity.EMAIL";
    public static final String IMMEDIATE_TO_LOGIN = "MainActivity.IMMEDIATE_TO_LOGIN";

    /**
     * Results with this request code are sent to the store purchase handler, but only in the
     * Huawei flavor.
     */
    public static final int IAP_REQUEST_CODE = 6666;

    @Inject
    MainPresenter mPresenter;

    @Inject
    Router mRouter;

    private ActionBarDrawerToggle mDrawerToggle;
    private MainView mMainView;

    /**
     * While false, drawer slides skip the toggle's update, and the next close skips the toggle and
     * MainView callbacks, then sets this back to true.
     */
    private boolean mAnimated = true;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("MainActivity created");

        mMainView = new MainView(this);
        setContentView(mMainView);

        // Injection must come first because the router and presenter are injected fields. The
        // router is attached before the presenter so that any navigation the presenter starts can
        // reach it.
        AppComponent.getMainComponent().inject(this);
        mRouter.attach(this);

        mPresenter.attachView(this);

        initDrawerToggle();
        setListeners();

        // Store billing is set up here only in the Amazon flavor.
        if (FlavorBuildTypes.Companion.getCurrent() == FlavorBuildTypes.AMAZON) {
            StoreHelper.StoreBilling.initialize();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (final Exception e) {
            // Restoring the saved state may fail; it is ignored
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is passed on to whichever fragment is in main_container, if there is one.
        // All other codes reach only the superclass.
        if (requestCode == 2) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == IAP_REQUEST_CODE && FlavorBuildTypes.Companion.getCurrent() == FlavorBuildTypes.HUAWEI) {
            StoreHelper.StoreBilling.handlePurchaseResult(this, data);
        }
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();

        // The presenter is null after onDestroy, so the null check keeps late callbacks from
        // failing.
        if (mPresenter != null) {
            mPresenter.onViewResumed(this);
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();

        if (mPresenter != null) {
            mPresenter.onViewPaused(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("MainActivity destroyed");

        mDrawerToggle = null;
        mMainView = null;

        if (mPresenter != null) {
            mPresenter.release();
        }

        mPresenter = null;

        if (mRouter != null) {
            mRouter.release();
        }

        mRouter = null;
        // This is the counterpart of getMainComponent in onCreate.
        AppComponent.releaseMainComponent();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first. A WebViewFragment's onBackPressed returning
        // true lets the default back action run; returning false consumes the press.
        if (mMainView != null && mMainView.isDrawerOpen(GravityCompat.START)) {
            mMainView.closeDrawers();
        } else {
            final Fragment fragment = mRouter.getCurrentFragment();

            if (fragment instanceof WebViewFragment) {
                if (((WebViewFragment) fragment).onBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showAuth(final String param) {
        mRouter.showAuth(param);
    }


    @Override
    public void endLoadingVisible() {
        final Fragment fragment = mRouter.getCurrentFragment();

        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).showConnectionState(1, false);
        }
    }

    @Override
    public void showSupport(final String anonymousEmail) {
        mRouter.showSupport(anonymousEmail);
    }

    @Override
    public void navigateToMarket() {
        switch (FlavorBuildTypes.Companion.getCurrent()) {
            case AMAZON:

                mRouter.navigateToAmazonStore();
            case AMAZON_TEST:

                mRouter.navigateToAmazonStore();
            case HUAWEI:

                mRouter.navigateToHuaweiStore();
            case HUAWEI_TEST:

                mRouter.navigateToHuaweiStore();
            case PLAY_MARKET:

                mRouter.navigateToMarket();
                break;

        }

        mRouter.navigateToMarket();

    }

    @Override
    public void navigateToStore() {
        mRouter.navigateToStore();
    }

    @Override
    public void setLoadingVisible(final boolean visible) {
        if (mRouter.getCurrentFragment() instanceof HomeFragment) {
        }

    }

    @Override
    public void showAbout() {
        mRouter.showAbout();
    }

    @Override
    public void showAdInfoFragment() {

        // The ad-info screen opens only while the activity is resumed; at any other time the
        // request is dropped.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            mRouter.showAdInfo();
        }
    }

    @Override
    public void showRateStartDialog() {
        mRouter.showRateStartDialog();
    }

    @Override
    public void showSettings() {
        mRouter.showSettings();
    }

    @Override
    public void closeApp() {
        mRouter.closeApp();
    }

    @Override
    public void showForceUpdateDialog(final ResultCallback result, final ResultCallback error, final UpdateType updateType) {
        // Cancel reports to error. Update shows the same dialog again before reporting to result,
        // so the prompt comes back after the button closes it. The dialog can be cancelled only
        // when the type is not FORCE_UPDATE.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme_Material)
                .setTitle(R.string.text_force_update_dialog_title)
                .setMessage(R.string.text_force_update_dialog_message)
                .setNegativeButton(R.string.text_force_update_dialog_cancel, (dialog, which) -> error.onResult(null))
                .setPositiveButton(R.string.text_force_update_dialog_update, (dialog, which) -> {
                    showForceUpdateDialog(result, error, updateType);
                    result.onResult(null);
                })
                .setCancelable(updateType != UpdateType.FORCE_UPDATE)
                .show();
    }

    @Override
    public void toggleSideMenu() {

        if (mMainView != null) {
            if (mMainView.isDrawerOpen(GravityCompat.START)) {
                mMainView.closeDrawers();
            } else {
                mMainView.openDrawer(GravityCompat.START);
            }
        }

    }

    @Override
    public void handleMenuItemShareClick(final String message) {
        mRouter.share(message);
    }

    private void setListeners() {

        // For an unchecked item, the other items are unchecked, the action is dispatched, and
        // MainView's result decides whether the item shows as selected. Tapping an already checked
        // item returns true without dispatching anything.
        mMainView.setItemSelectedListener(item -> {
            if (!item.isChecked()) {
                final boolean uncheckItems = mMainView.uncheckItems(item);
                selectNavigationItem(item);
                return uncheckItems;
            }

            return true;
        });

        mMainView.setOnGoPremiumButtonClickListener((view) -> {
            if (mPresenter != null) {
                mPresenter.onGoPremiumClicked();
            }
        });
    }

    private void selectNavigationItem(final MenuItem item) {
        // After onDestroy the presenter is null, so every menu choice is ignored, including auth,
        // which uses only the router.
        if (mPresenter == null) {
            return;
        }
        switch (item.getItemId()) {
            case MainView.ITEM_ID_AUTH:
                showAuth(null);
                break;
            case MainView.ITEM_ID_SETTINGS:
                mPresenter.onSettingsSelected();
                break;
            case MainView.ITEM_ID_ABOUT:
                mPresenter.onAboutSelected();
                break;
            case MainView.ITEM_ID_HELP:
                mPresenter.onFeedbackSelected();
                break;
            case MainView.ITEM_ID_LOGOUT:
                mPresenter.onLogoutSelected();
                break;
            case MainView.ITEM_ID_SHARE:
                mPresenter.onShareSelected();
                break;
            case MainView.ITEM_ID_POLICY:
                mPresenter.onTermsSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void setHeaderData(final HeaderData headerData) {
        // There are three header states. Anonymous users get the anonymous subtitle and a
        // go-premium button. Premium users get their email and the time left, with a null time
        // shown as 0 and the button hidden. Free users get their email and a get-premium button,
        // with the time-left label hidden.
        mMainView.setAnonymousViewsVisible(headerData.isAnonymous());

        if (headerData.isAnonymous()) {
            mMainView.setSubtitleText(getString(R.string.text_navigation_anonymous_user));
            mMainView.setGoPremiumButtonText(getString(R.string.text_navigation_go_premium));
            mMainView.setGoPremiumButtonVisibility(View.VISIBLE);

            mMainView.setTimeLeftLabelVisibility(View.GONE);
            mMainView.setEmailLabelVisibility(View.GONE);
        } else {
            if (headerData.isPremium()) {

                mMainView.setEmailLabelVisibility(View.VISIBLE);
                if (headerData.getEmail() != null) {
                    mMainView.setEmailText(headerData.getEmail());
                }

                mMainView.setSubtitleText(getString(R.string.text_navigation_premium_user));
                mMainView.setTimeLeftLabelVisibility(View.VISIBLE);
                mMainView.setTimeLeftText(headerData.getTimeLeft() != null ? headerData.getTimeLeft() : 0);

                mMainView.setGoPremiumButtonVisibility(View.GONE);
            } else {

                mMainView.setEmailLabelVisibility(View.VISIBLE);
                if (headerData.getEmail() != null) {
                    mMainView.setEmailText(headerData.getEmail());
                }

                mMainView.setSubtitleText(getString(R.string.text_navigation_free_user));
                mMainView.setTimeLeftLabelVisibility(View.GONE);
                mMainView.setGoPremiumButtonText(getString(R.string.text_navigation_get_premium_free));
                mMainView.setGoPremiumButtonVisibility(View.VISIBLE);
            }
        }
    }

    public void showNetworkErrorSnackbar() {
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.main_container), R.string.error_network_snackbar, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    private void initDrawerToggle() {
        // The toggle listens for drawer events, and syncState makes its indicator match the
        // drawer's current open or closed state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mMainView,
                R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerClosed(final View view) {
                if (mAnimated) {
                    super.onDrawerClosed(view);
                    mMainView.onDrawerClosed();
                } else {
                    mAnimated = true;
                }
            }

            @Override
            public void onDrawerOpened(final View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(final View drawerView, final float slideOffset) {
                if (mAnimated) {
                    super.onDrawerSlide(drawerView, slideOffset);
                }
            }
        };

        mMainView.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    @Override
    public void restoreViewStateOrShowHome() {
        final FragmentManager fm = getSupportFragmentManager();

        // With no fragments, this is a fresh start, so home is shown and the intent extras are
        // passed to the presenter. After a restore that finds fragments, the extras are not
        // handled again.
        if (fm.getFragments().isEmpty()) {
            mRouter.showHome();

            if (getIntent() != null && getIntent().getExtras() != null) {
                mPresenter.handleIntentExtras(getIntent().getExtras());
            }
        } else {
            // On a restore, home unlocks the drawer and resets the status bar. With more than one
            // fragment and something other than home on top, the drawer is locked closed, and
            // About also resets the status bar. A single fragment that is not home changes
            // nothing.
            if (mRouter.getCurrentFragment() instanceof HomeFragment) {
                mMainView.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                mMainView.setStatusBarDefaultColor(this);
            } else if (fm.getFragments().size() > 1) {
                if (mRouter.getCurrentFragment() instanceof AboutFragment) {
                    mMainView.setStatusBarDefaultColor(this);
                }
                mMainView.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }
}
