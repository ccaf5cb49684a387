/*
 * Each screen or dialog is built from a class name in the companion object by the activity's
 * fragment factory, then committed into the main_container frame. Every screen except Home goes on
 * the back stack under its class name. Most calls read the activity passed to attach and return at
 * once when it is null, so they do nothing before attach or after release. Only the VPN-permission
 * and VPN-settings calls use an activity passed to them. showHome empties the back stack before it
 * puts Home in, so Back at Home finishes the activity.
 */
package navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.net.VpnService
import com.belsadex.R

/**
 * The older program's one navigator: attached to the main activity, it swaps the screens in the
 * drawer's content frame (Home at the root, the others on the back stack), shows its dialogs and
 * starts the outside activities (sign in, stores, share, VPN settings). Screens are named by class,
 * as the fragment factory builds them.
 */
class Router {
    private var activity: AppCompatActivity? = null

    fun attach(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun release() {
        activity = null
    }

    /**
     * The fragment now in the content frame; null when no screen is there or no activity is
     * attached.
     */
    fun getCurrentFragment(): Fragment? =
        activity?.supportFragmentManager?.findFragmentById(R.id.main_container)

    private fun fragmentManager(): FragmentManager? = activity?.supportFragmentManager

    /**
     * The class is loaded through the activity's fragment factory and then given args (null leaves
     * it with none); null when detached.
     */
    private fun instantiate(className: String, args: Bundle?): Fragment? {
        val activity = activity ?: return null
        val fragment = activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, className)
        fragment.arguments = args
        return fragment
    }

    /** Puts the screen into the content frame; all but Home can be left with Back. */
    private fun replace(fragment: Fragment?, addToBackStack: Boolean) {
        val fm = fragmentManager() ?: return
        fragment ?: return
        // The class name is both the fragment's tag and the name of its back-stack entry.
        val transaction = fm.beginTransaction().replace(R.id.main_container, fragment, fragment.javaClass.name)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.name)
        // commitAllowingStateLoss lets the swap run after the activity has saved its state, where
        // commit would throw; such a swap may then be missing after a restore.
        transaction.commitAllowingStateLoss()
    }

    private fun open(className: String, args: Bundle? = null) = replace(instantiate(className, args), true)

    private fun showDialog(className: String, args: Bundle? = null) {
        val fm = fragmentManager() ?: return
        // A class that is not a DialogFragment shows nothing; the dialog's tag is its class name.
        val dialog = instantiate(className, args) as? DialogFragment ?: return
        dialog.show(fm, className)
    }

    private fun startActivity(className: String, extras: Bundle? = null) {
        val activity = activity ?: return
        // An explicit intent to the named class in this app's package; extras are added only when
        // given.
        val intent = Intent().setClassName(activity, className)
        if (extras != null) intent.putExtras(extras)
        activity.startActivity(intent)
    }

    private fun view(uri: String, fallback: String? = null) {
        val activity = activity ?: return
        try {
            // The app link comes first; when no app handles it, the web fallback opens instead, if
            // there is one.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            if (fallback != null) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallback)))
        }
    }

    /**
     * When detached, the empty value never reaches an intent, because view returns before it
     * builds one.
     */
    private fun packageName(): String = activity?.packageName ?: ""

    fun showHome() {
        val fm = fragmentManager() ?: return
        // The pop takes every entry (null name, inclusive) and runs synchronously, so the stack is
        // empty before Home is committed.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replace(instantiate(HOME, null), false)
    }

    fun openHome() = showHome()

    fun openMain() = showHome()

    fun showSettings() = open(SETTINGS)

    fun showAbout() = open(ABOUT)

    fun navigateToServers() = open(HOTSPOT)

    fun navigateToStore() = open(STORE)

    fun navigateToRequestVpn() = open(REQUEST_VPN)

    fun showExcludeApps() = open(VIEW_EXCLUDE_APPS)

    fun navigateToAddExcludeApp() = open(ADD_EXCLUDE_APPS)

    fun showAdInfo() = open(INFO_AD)

    fun showRateAppNegative() = open(RATE_NEGATIVE)

    fun showRateStartDialog() = showDialog(RATE_START)

    fun navigateToSuccess() {
        // The current screen is left first, then the success dialog shows over the screen beneath
        // it.
        navigateBack()
        showDialog(RATE_SUCCESS)
    }

    fun showPremiumFeaturesDialog() = showDialog(PREMIUM_FEATURES)

    fun showPopup(text: String?, url: String?) = showDialog(POPUP, Bundle().apply {
        // The text goes under the title key and the url under the description key.
        putString(POPUP_TITLE, text)
        putString(POPUP_DESCRIPTION, url)
    })

    /** Sign in; [returnToParent] is the e-mail to fill in (null for an empty form). */
    fun showAuth(returnToParent: String?) = startActivity(AUTH, Bundle().apply { putString(EXTRA_EMAIL, returnToParent) })

    /** A mail to support that carries the user's address (or the anonymous one). */
    fun showSupport(email: String?) {
        val activity = activity ?: return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.faq_email_us_address)))
            .putExtra(Intent.EXTRA_TEXT, email ?: "")
        // With no mail app the exception is dropped and nothing opens.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun share(message: String?) {
        val activity = activity ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    fun navigateToMarket() = view("market://details?id=${packageName()}", "https://play.google.com/store/apps/details?id=${packageName()}")

    fun openExternalReview() = navigateToMarket()

    fun navigateToAmazonStore() = view("amzn://apps/android?p=${packageName()}", "https://www.amazon.com/gp/mas/dl/android?p=${packageName()}")

    fun openAmazon() = navigateToAmazonStore()

    /**
     * This store has no web fallback, so nothing opens without its app.
     */
    fun navigateToHuaweiStore() = view("appmarket://details?id=${packageName()}")

    fun openHuawei() = navigateToHuaweiStore()

    fun navigateBack() {
        val fm = fragmentManager() ?: return
        // Pops one screen; with an empty back stack (only Home left), Back finishes the activity
        // instead.
        if (fm.backStackEntryCount > 0) fm.popBackStack() else activity?.finish()
    }

    fun exit() = navigateBack()

    /** Asks for the VPN permission; false when it is already granted (nothing to ask). */
    fun requestVpnPermission(launcher: ActivityResultLauncher<Intent>, activity: Activity): Boolean {
        // VpnService.prepare returns null when this app may already run a VPN, otherwise the
        // system consent intent; the caller's launcher receives the result.
        val intent = VpnService.prepare(activity) ?: return false
        launcher.launch(intent)
        return true
    }

    /** After the VPN-permission screen: back to Home. */
    fun navigateNext(activity: Activity) = showHome()

    /**
     * The given activity is used, not the attached one, so this works while detached.
     */
    fun openVpnSettings(activity: Activity) = activity.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))

    fun closeApp() {
        // finishAffinity finishes this activity and the activities below it in the task that share
        // its affinity.
        activity?.finishAffinity()
    }

    companion object {
        const val EXTRA_EMAIL = "email"
        const val POPUP_TITLE = "TITLE"
        const val POPUP_DESCRIPTION = "DESCRIPTION"
        /**
         * The fragment factory and the explicit intents load these classes by name, so each
         * constant must name an existing class.
         */
        const val HOME = "com.belsadex.presentation.home.home.view.HomeFragment"
        const val SETTINGS = "com.belsadex.presentation.settings.view.SettingsFragment"
        const val ABOUT = "com.belsadex.presentation.about.view.AboutFragment"
        const val HOTSPOT = "com.belsadex.presentation.home.hotspot.container.view.HotspotFragment"
        const val STORE = "com.belsadex.features.store.presentation.StoreFragment"
        const val REQUEST_VPN = "com.belsadex.features.request.presentation.RequestVpnFragment"
        const val VIEW_EXCLUDE_APPS = "com.belsadex.features.exclusions.presentation.view.ViewExcludeAppsFragment"
        const val ADD_EXCLUDE_APPS = "com.belsadex.features.exclusions.presentation.view.AddExcludeAppsFragment"
        const val INFO_AD = "com.belsadex.features.infoad.presentation.InfoAdFragment"
        const val RATE_NEGATIVE = "com.belsadex.presentation.rate.rate_chooser.view.RateChooserNegativeFragment"
        const val RATE_START = "com.belsadex.presentation.rate.rate_dialog.view.RateStartDialogFragment"
        const val RATE_SUCCESS = "com.belsadex.presentation.rate.rate_dialog.view.RateSuccessDialogFragment"
        const val PREMIUM_FEATURES = "com.belsadex.presentation.home.premium_features_dialog.view.PremiumFeaturesDialog"
        const val POPUP = "com.belsadex.presentation.home.home.view.dialog.PopupDialogFragment"
        const val AUTH = "com.belsadex.presentation.auth.activity.view.AuthActivity"
    }
}
