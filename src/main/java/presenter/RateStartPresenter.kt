package presenter

import com.belsadex.data.utils.cloud.IRestApi
import com.belsadex.presentation.rate.rate_dialog.view.RateStartDialogFragment
import com.belsadex.utils.FlavorBuildTypes
import javax.inject.Inject
import logging.Logger
import okhttp3.ResponseBody
import preferences.AppPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * "Do you like the app?": a yes or no is sent to the API as a vote and the dialog is marked
 * answered ([KEY_RATE_ANSWERED]); yes goes on to the store's review (Play's in-app review, Huawei's
 * or Amazon's store, else the store page), no to the negative-feedback form.
 */
class RateStartPresenter @Inject constructor(private val api: IRestApi) {

    private var view: RateStartDialogFragment? = null

    fun attachView(view: RateStartDialogFragment) {
        this.view = view
    }

    fun onYesClick(locale: String) {
        vote(locale, VOTE_POSITIVE)
        val view = view ?: return
        when (FlavorBuildTypes.getCurrentBuildType()) {
            FlavorBuildTypes.PLAY_MARKET, FlavorBuildTypes.PLAY_MARKET_TEST -> view.startReviewFlow()
            FlavorBuildTypes.HUAWEI, FlavorBuildTypes.HUAWEI_TEST -> view.navigateToHuawei()
            FlavorBuildTypes.AMAZON, FlavorBuildTypes.AMAZON_TEST -> view.navigateToAmazon()
            FlavorBuildTypes.FREE_APK -> view.navigateToExternalReview()
        }
    }

    fun onNoClick(locale: String) {
        vote(locale, VOTE_NEGATIVE)
        val view = view ?: return
        view.showRateAppNegative()
        view.closeDialog()
    }

    fun onCloseClick() {
        view?.closeDialog()
    }

    /** Play's review sheet closed (it tells nothing of what the user did there). */
    fun onReviewFlowFinished() {
        Logger.info("in-app review finished")
    }

    private fun vote(locale: String, type: Int) {
        AppPreferences.getInstance().putBoolean(KEY_RATE_ANSWERED, true)
        api.putLikeDislike(locale, type, PLATFORM).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) Logger.error("vote not taken: ${response.code()}")
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger.error(t)
            }
        })
    }

    fun release() {
        view = null
    }

    companion object {
        /** Set once the user answered the rate dialog, so that it is not offered again. */
        const val KEY_RATE_ANSWERED = "KEY_RATE_ANSWERED"
        private const val VOTE_POSITIVE = 1
        private const val VOTE_NEGATIVE = 0
        private const val PLATFORM = "android"
    }
}
