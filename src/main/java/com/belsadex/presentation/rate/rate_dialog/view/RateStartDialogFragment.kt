/*
 * Shows a dialog that asks the user to rate the app. It passes each tap to RateStartPresenter, and
 * the presenter calls back into the public methods here. Those methods start Google Play's in-app
 * review, open a store or external review page through the Router, or close the dialog. Injection
 * and attachView run in onViewCreated, so both must happen before the listeners are wired.
 */
package com.belsadex.presentation.rate.rate_dialog.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import presenter.RateStartPresenter
import navigation.Router
import com.belsadex.R
import com.belsadex.databinding.RateStartDialogLayoutBinding
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import utils.FragmentViewBindingDelegate
import di.AppComponent
import javax.inject.Inject

class RateStartDialogFragment : DialogFragment(R.layout.rate_start_dialog_layout) {

    @Inject
    lateinit var mPresenter: RateStartPresenter

    @Inject
    lateinit var mRouter: Router

    private val binding by FragmentViewBindingDelegate(this, RateStartDialogLayoutBinding::class)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before attachView and the listeners, so the lateinit presenter and router
        // are set before any tap can reach them.
        AppComponent.instance().inject(this)

        mPresenter.attachView(this)

        initListeners()
    }

    private fun initListeners() {
        binding.noButton.setOnClickListener {
            // Each answer carries the localized value of R.string.locale to the presenter.
            mPresenter.onNoClick(getString(R.string.locale))
        }

        binding.yesButton.setOnClickListener {
            mPresenter.onYesClick(getString(R.string.locale))
        }

        binding.closeIconRateStart.setOnClickListener {
            mPresenter.onCloseClick()
        }
    }

    /**
     * Asks Play for review info first. On success, the review flow is launched on the host
     * activity; once that flow completes, the presenter is told and the dialog closes. On failure,
     * the router opens the market instead.
     */
    fun startReviewFlow() {
        val reviewManager: ReviewManager = ReviewManagerFactory.create(requireContext())
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                // If the fragment is detached, activity is null, so flow is null and neither the
                // presenter callback nor the dismissal runs.
                val flow: Task<Void>? = activity?.let { reviewManager.launchReviewFlow(it, reviewInfo) }
                flow?.addOnCompleteListener {
                    mPresenter.onReviewFlowFinished()
                    // Completion arrives asynchronously, possibly after state is saved, where
                    // plain dismiss() would throw.
                    dismissAllowingStateLoss()
                }
            } else {
                mRouter.navigateToMarket()
                dismissAllowingStateLoss()
            }
        }
    }

    fun navigateToHuawei() {
        mRouter.openHuawei()
        dismissAllowingStateLoss()
    }

    fun navigateToAmazon() {
        mRouter.openAmazon()
        dismissAllowingStateLoss()
    }

    fun navigateToExternalReview() {
        mRouter.openExternalReview()
        dismissAllowingStateLoss()
    }

    fun closeDialog() {
        dismissAllowingStateLoss()
        onStop()
    }

    fun showRateAppNegative() {
        mRouter.showRateAppNegative()
    }
}
