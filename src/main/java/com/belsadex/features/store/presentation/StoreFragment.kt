/*
 * Screen for buying a subscription, driven by StoreViewModel. Once the view exists it injects the
 * view model and collects two flows on the view lifecycle: states switch between a loading layout
 * and three filled-in plan buttons, and events show dialogs or a toast or open a web page. Button
 * clicks send the button's tag and the activity back to the view model. When the launched web page
 * activity returns, the view model is told to finish the purchase flow, which closes the loop.
 */
package com.belsadex.features.store.presentation

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import billing.StoreItem
import com.belsadex.R
import com.belsadex.databinding.FragmentStoreBinding
import com.belsadex.features.base.viewmodel.Event
import com.belsadex.features.store.presentation.dialog.SendEmailDialog
import com.belsadex.presentation.webview.view.WebViewActivity
import com.belsadex.utils.FlavorBuildTypes
import utils.FragmentViewBindingDelegate
import di.AppComponent
import events.DismissVerificationFailure
import events.OfferEvent
import events.PurchaseCancelled
import events.PurchaseSucceeded
import events.ShowError
import extensions.setSafeOnClick
import extensions.setSafeOnClickListener
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.FavoriteItemView

class StoreFragment : Fragment(R.layout.fragment_store) {
    /**
     * Set only in onViewCreated, so click handlers, the launcher callback and onResume all rely on
     * that having run first.
     */
    @Inject
    lateinit var viewModel: StoreViewModel

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires
     * registration before the fragment starts. The callback ignores the result code and data, so
     * any return from the launched activity ends the purchase flow.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { viewModel.finishPurchaseFlowRequested() }

    private val binding: FragmentStoreBinding by FragmentViewBindingDelegate(this, FragmentStoreBinding::class)

    private fun initListeners() {
        binding.toolbar.setSafeOnClickListener {
            viewModel.handleBackPressed()
        }

        // The tag is turned into a String as-is; an unset tag becomes the text "null".
        binding.buttonOneMonth.setSafeOnClick {
            viewModel.handlePurchaseButtonClick(
                (binding.buttonOneMonth.tag).toString(),
                requireActivity(),
            )
        }
        binding.buttonOneYear.setSafeOnClick {
            viewModel.handlePurchaseButtonClick(
                (binding.buttonOneYear.tag).toString(),
                requireActivity(),
            )
        }
        binding.buttonSixMoths.setSafeOnClick {
            viewModel.handlePurchaseButtonClick(
                (binding.buttonSixMoths.tag).toString(),
                requireActivity(),
            )
        }
    }

    private fun initViews() {
        FavoriteItemView.applyStyle(binding.textTitle)

        binding.buttonOneMonth.initViews(binding.buttonOneMonth.id)
        binding.buttonOneYear.initViews(binding.buttonOneYear.id)
        binding.buttonSixMoths.initViews(binding.buttonSixMoths.id)
    }

    private fun renderContent(items: List<StoreItem>, isShowOneMonthAndOneYears: Boolean) {
        stopLoading()
        // Each product is looked up by its primary id first, then by the alternative id
        val monthItem = items.firstOrNull { it.id == "subscription_month_1_v2" } ?: items.firstOrNull { it.id == "1" } ?: return
        val oneYearItem = items.firstOrNull { it.id == "subscription_year_1_v2" } ?: items.firstOrNull { it.id == "35" } ?: return
        val sixMonthItem = items.firstOrNull { it.id == "subscription_month_6_v2" } ?: items.firstOrNull { it.id == "3" } ?: return

        val priceMonth = monthItem.price
        binding.buttonOneMonth.setItemId(monthItem.id)
        binding.buttonOneMonth.setPrice(monthItem.currency, priceMonth)
        binding.buttonOneMonth.setTitle(monthItem.title)

        // The yearly and six-month buttons show a per-month price, and the discount is measured
        // against the one-month price.
        val priceOneYear = oneYearItem.monthlyPrice
        binding.buttonOneYear.setItemId(oneYearItem.id)
        binding.buttonOneYear.setPrice(oneYearItem.currency, priceOneYear)
        binding.buttonOneYear.setIcon(R.drawable.ic_golden_star)
        binding.buttonOneYear.setDiscount(priceOneYear, priceMonth)
        binding.buttonOneYear.setTitle(oneYearItem.title)

        val yearSum = oneYearItem.price
        // What a year would cost paid monthly, e.g. price 5 with monthCount 12 gives 60, shown
        // next to the real yearly total (say 48).
        val yearSumWhenMonth = priceMonth * oneYearItem.monthCount

        // Only the FREE_APK build gets an empty label; every other build type gets the market
        // text.
        when (FlavorBuildTypes.getCurrentBuildType()) {
            FlavorBuildTypes.FREE_APK -> {
                binding.buttonOneYear.setTotalSum(yearSumWhenMonth, yearSum, oneYearItem.currencySymbol, "")
            }

            else -> {
                binding.buttonOneYear.setTotalSum(
                    yearSumWhenMonth,
                    yearSum,
                    oneYearItem.currencySymbol,
                    getString(R.string.btn_buy_one_year_market),
                )
            }
        }
        val priceSixMonth = sixMonthItem.monthlyPrice
        binding.buttonSixMoths.setItemId(sixMonthItem.id)
        binding.buttonSixMoths.setPrice(sixMonthItem.currency, priceSixMonth)

        binding.buttonSixMoths.setIcon(R.drawable.ic_intermediate_star)
        binding.buttonSixMoths.setDiscount(priceSixMonth, priceMonth)
        binding.buttonSixMoths.setTitle(sixMonthItem.title)

        val sixMonthSum = sixMonthItem.price
        val sixMonthSumWhenMonth = priceMonth * sixMonthItem.monthCount

        when (FlavorBuildTypes.getCurrentBuildType()) {
            FlavorBuildTypes.FREE_APK -> {
                binding.buttonSixMoths.setTotalSum(
                    sixMonthSumWhenMonth,
                    sixMonthSum,
                    sixMonthItem.currencySymbol,
                    "",
                )
            }
            else -> {
                binding.buttonSixMoths.setTotalSum(
                    sixMonthSumWhenMonth,
                    sixMonthSum,
                    sixMonthItem.currencySymbol,
                    resources.getString(R.string.btn_buy_six_month_market),
                )
            }
        }

        // One flag controls all three buttons, the six-month one included.
        binding.buttonOneMonth.isVisible = isShowOneMonthAndOneYears
        binding.buttonOneYear.isVisible = isShowOneMonthAndOneYears
        binding.buttonSixMoths.isVisible = isShowOneMonthAndOneYears
    }

    private fun renderEvents(event: Event) {
        // Once state is saved, showing dialogs or fragment transactions is not allowed, so the
        // event is dropped rather than kept for later.
        if (isStateSaved) return
        when (event) {
            is PurchaseSucceeded -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.subscribed_title)
                    .setMessage(R.string.subscribed_message)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        viewModel.handleStartAfterSuccessPressed()
                    }
                    .show()
            }

            is PurchaseCancelled -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.failed_verification_title)
                    .setMessage(R.string.failed_verification_message)
                    .setPositiveButton(R.string.failed_verification_reload_button) { _, _ ->
                        viewModel.handleVerificationFailureDialogConfirm()
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        viewModel.handleVerificationFailureDialogCancel()
                    }
                    .show()
            }

            is DismissVerificationFailure -> {
                Toast.makeText(context, R.string.verification_toast_dismiss, Toast.LENGTH_LONG)
                    .show()
            }

            is ShowError -> {
                // The error path also hides the loading layout, so the screen is not left stuck on
                // the spinner.
                stopLoading()
                val dialog = SendEmailDialog()
                dialog.show(childFragmentManager, "send_email_dialog")
            }

            is OfferEvent -> {
                // Placeholders are filled in order: package name, account email, account password.
                // A format with more placeholders than these three arguments throws at runtime.
                val url = String.format(
                    event.urlFormat,
                    getString(R.string.packageName),
                    event.accountEmail,
                    event.accountPassword,
                )
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("param_url", url)
                    putExtra("param_redirect", event.redirect)
                }
                // The result comes back through the launcher callback above.
                launcher.launch(intent)
            }
        }
    }

    private fun renderState(state: StoreViewState) {
        when (state) {
            is StoreViewState.Loading -> {
                startLoading()
            }
            is StoreViewState.Loaded -> {
                renderContent(state.items, state.showMonthAndYear)
            }
        }
    }

    private fun startLoading() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? =
        when {
            // TRANSIT_NONE is 0, so this matches an exit where no animation resource was given;
            // the fragment then slides out with slide_up_1 instead of leaving with no animation.
            !enter && nextAnim == FragmentTransaction.TRANSIT_NONE -> AnimatorInflater.loadAnimator(
                activity,
                R.animator.slide_up_1,
            )
            else -> {
                super.onCreateAnimator(transit, enter, nextAnim)
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the web page, so the view model is told
        // the view is ready each time; it is skipped if the fragment is not attached.
        activity?.let { viewModel.handleViewIsReady(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to happen before the listeners and flow collectors below use viewModel.
        AppComponent.getInstance().inject(this)
        initViews()
        initListeners()

        // Collection is tied to the view lifecycle scope, so it stops when the view is destroyed
        // and restarts with a new view.
        viewModel.stateFlow.onEach(this::renderState).launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.eventsFlow.onEach(this::renderEvents).launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
