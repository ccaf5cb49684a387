/*
 * Drives the main screen's drawer from the account state. attachView hands the view the cached
 * header, and each resume fetches the user on the background thread and posts the resulting
 * HeaderData to the main thread. There showHeader caches it, stores the premium flag and updates
 * the view if one is still attached. Menu handlers pass the request to the view or the router and
 * do nothing while the view is detached. Logout clears the stored e-mail and shows the anonymous
 * header at once, while the server logout and the token removal run in the background.
 */
package main;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belsadex.R;
import com.belsadex.VpnApplication;
import com.belsadex.presentation.main.view.MainActivity;
import com.belsadex.presentation.main.view.MainScreen;
import com.belsadex.presentation.splash.view.ConsentDialog;
import com.google.gson.JsonObject;

import api.ApiManager;
import header.HeaderData;
import home.HomePresenter;
import logging.Logger;
import navigation.Router;
import preferences.AppPreferences;
import retrofit2.Response;

/**
 * The main screen: the drawer's header from the account (anonymous, free or premium), the drawer's
 * items, and the extras the splash passes (log out, go to sign in).
 */
public class MainPresenter {
    /**
     * This is the preference key of the stored e-mail, and logout removes it.
     */
    public static final String KEY_EMAIL = "KEY_EMAIL";

    private final Router mRouter;
    private MainScreen mView;
    private Activity mActivity;
    /**
     * The header stays anonymous until the account is read. Its arguments are anonymous, premium,
     * e-mail and days left, as they are built below.
     */
    private HeaderData mHeaderData = new HeaderData(true, false, null, null);

    public MainPresenter(Router router) {
        mRouter = router;
    }

    public void attachView(MainScreen view) {
        mView = view;
        // The cached header is shown at once, before any fetch finishes.
        mView.setHeaderData(mHeaderData);
        mView.restoreViewStateOrShowHome();
    }

    public void onViewResumed(Activity activity) {
        mActivity = activity;
        // The account is fetched again on every resume, so a change made on another screen shows
        // when this one returns.
        loadHeaderData();
    }

    public void onViewPaused(Activity activity) {
        // With no activity set, Terms does nothing while the screen is paused.
        mActivity = null;
    }

    /** Reads the account off the main thread; without a token the user is anonymous. */
    private void loadHeaderData() {
        // With no token, the anonymous header is set at once and no request is made.
        if (HomePresenter.isAnonymous()) {
            showHeader(new HeaderData(true, false, null, null));
            return;
        }
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            HeaderData headerData;
            try {
                Response<JsonObject> response = VpnApplication.getInstance().getApiManager().getVpnApi().getUser().execute();
                // A failed or empty response leaves the current header unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                JsonObject user = response.body().getAsJsonObject("data");
                JsonObject access = user.getAsJsonObject("access");
                // With access {"type":"premium","days_left":12} this gives HeaderData(false, true,
                // email, 12). Without access the user is free with null days, and a missing data,
                // type or email field throws and is logged.
                boolean premium = access != null && "premium".equals(access.get("type").getAsString());
                Integer daysLeft = access != null && access.has("days_left") ? access.get("days_left").getAsInt() : null;
                headerData = new HeaderData(false, premium, user.get("email").getAsString(), daysLeft);
            } catch (Exception e) {
                Logger.error(e);
                return;
            }
            // The result is posted back to the main thread because showHeader touches the view.
            VpnApplication.getInstance().getBackgroundThread().postOnMain(() -> showHeader(headerData));
        });
    }

    private void showHeader(HeaderData headerData) {
        mHeaderData = headerData;
        // An anonymous header stores false for premium.
        AppPreferences.getInstance().putBoolean(HomePresenter.KEY_IS_PREMIUM, headerData.isPremium());
        // The view may have been released before a background result arrives.
        if (mView != null) {
            mView.setHeaderData(headerData);
        }
    }

    public void onGoPremiumClicked() {
        if (mView == null) {
            return;
        }
        if (mHeaderData.isAnonymous()) {
            // Anonymous users are sent to sign-in first, with no e-mail to prefill.
            mView.showAuth(null);
        } else {
            mView.navigateToStore();
        }
    }

    public void onHomeSelected(String param) {
        mRouter.showHome();
    }

    public void onSettingsSelected() {
        if (mView != null) {
            mView.showSettings();
        }
    }

    public void onAboutSelected() {
        if (mView != null) {
            mView.showAbout();
        }
    }

    public void onFeedbackSelected() {
        if (mView != null) {
            // The e-mail is null for anonymous users.
            mView.showSupport(mHeaderData.getEmail());
        }
    }

    public void onLogoutSelected() {
        VpnApplication.getInstance().getBackgroundThread().post(() -> {
            try {
                VpnApplication.getInstance().getApiManager().getVpnApi().logout().execute();
            } catch (Exception e) {
                Logger.error(e);
            }
            // Dropped once the request has left with it, whatever the answer
            AppPreferences.getInstance().remove(ApiManager.KEY_TOKEN);
        });
        // These two steps run at once on the caller's thread, before the background logout has
        // finished.
        AppPreferences.getInstance().remove(KEY_EMAIL);
        showHeader(new HeaderData(true, false, null, null));
    }

    public void onShareSelected() {
        if (mView != null) {
            mView.handleMenuItemShareClick(VpnApplication.getInstance().getString(R.string.belsadex_share_message));
        }
    }

    /** The terms are the ones the user agreed to at the first start: the consent text again. */
    public void onTermsSelected() {
        // Terms needs the resumed activity's fragment manager, so after a pause or release nothing
        // is shown.
        if (mActivity instanceof AppCompatActivity) {
            ConsentDialog.Companion.show(((AppCompatActivity) mActivity).getSupportFragmentManager());
        }
    }

    /** The splash's logout extras: drop the session, then open sign-in when asked to. */
    public void handleIntentExtras(Bundle extras) {
        // Nothing happens without WITH_LOGOUT, and IMMEDIATE_TO_LOGIN alone is ignored.
        if (extras.getBoolean(MainActivity.WITH_LOGOUT, false)) {
            onLogoutSelected();
            if (extras.getBoolean(MainActivity.IMMEDIATE_TO_LOGIN, false) && mView != null) {
                // Sign-in opens with the e-mail from the extras, and it is skipped when no view is
                // attached.
                mView.showAuth(extras.getString(MainActivity.EMAIL));
            }
        }
    }

    /**
     * After release, a background result still updates the cached header and the premium flag, but
     * no view.
     */
    public void release() {
        mView = null;
        mActivity = null;
    }
}
