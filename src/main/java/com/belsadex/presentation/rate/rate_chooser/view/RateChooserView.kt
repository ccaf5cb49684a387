package com.belsadex.presentation.rate.rate_chooser.view

import model.ReasonsResult

/** The negative-feedback form as its presenter drives it. */
interface RateChooserView {

    fun onBackPressed()

    fun showError()

    fun showNetworkError()

    fun showResultReasonsList(result: ReasonsResult)

    fun showSuccessDialog()
}
