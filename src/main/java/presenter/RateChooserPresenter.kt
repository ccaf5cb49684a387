/*
 * Builds the reason list for the negative-feedback form from string resources and sends the user's
 * choice in two chained requests: first a lookup of the user's IP info for the country, then the
 * feedback post. Only one view and one pending call are held at a time. attachView must run before
 * loadReasons, or the list is never shown. release cancels whichever request is pending and drops
 * the view, so late callbacks end quietly.
 */
package presenter

import android.content.Context
import com.belsadex.R
import com.belsadex.data.rate.entity.ReasonTypeRequest
import com.belsadex.data.utils.cloud.IRestApi
import com.belsadex.data.utils.cloud.IUserIpApi
import com.belsadex.presentation.rate.rate_chooser.view.RateChooserView
import ip.IpInfo
import javax.inject.Inject
import model.ReasonGroup
import model.ReasonItem
import model.ReasonsResult
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The negative-feedback form: gives the fixed reasons (four groups; the fourth is free text) and
 * posts the chosen ones, with the text and the user's country, to the API's feedbacks.
 */
class RateChooserPresenter @Inject constructor(
    private val context: Context,
    private val api: IRestApi,
    private val ipApi: IUserIpApi,
) {
    /**
     * Every use goes through a safe call, so after release or before attachView the view calls do
     * nothing.
     */
    private var view: RateChooserView? = null
    /**
     * Holds the stage now pending, first the IP lookup and then the feedback post, so that release
     * always cancels the current one; the star type lets both call types share it.
     */
    private var call: Call<*>? = null

    fun attachView(view: RateChooserView) {
        this.view = view
    }

    fun loadReasons() {
        // Pairs an id with its resolved text; the ids run 1 to 10 across all groups rather than
        // restarting in each group.
        fun reason(id: Int, text: Int) = ReasonItem(id, context.getString(text))
        // With no view attached, the safe call skips evaluating its argument, so no strings are
        // resolved and nothing is built.
        view?.showResultReasonsList(
            ReasonsResult(
                listOf(
                    ReasonGroup(1, context.getString(R.string.rate_reason_group_connection), listOf(
                        reason(1, R.string.rate_reason_cannot_connect),
                        reason(2, R.string.rate_reason_disconnects),
                        reason(3, R.string.rate_reason_slow),
                    )),
                    ReasonGroup(2, context.getString(R.string.rate_reason_group_servers), listOf(
                        reason(4, R.string.rate_reason_few_countries),
                        reason(5, R.string.rate_reason_sites_blocked),
                        reason(6, R.string.rate_reason_wrong_location),
                    )),
                    ReasonGroup(3, context.getString(R.string.rate_reason_group_app), listOf(
                        reason(7, R.string.rate_reason_too_many_ads),
                        reason(8, R.string.rate_reason_expensive),
                        reason(9, R.string.rate_reason_hard_to_use),
                    )),
                    ReasonGroup(FREE_TEXT_GROUP, context.getString(R.string.rate_reason_group_other), listOf(
                        reason(10, R.string.rate_reason_other_hint),
                    )),
                )
            )
        )
    }

    /** Posts the feedback; the country is where the API sees the user (none when that fails). */
    fun sendReasons(groups: List<String>, reasons: List<String>, detail: String) {
        val ipCall = ipApi.getUserIpInfo()
        // Stored before enqueue, so a release that follows at once already cancels the lookup.
        call = ipCall
        ipCall.enqueue(object : Callback<IpInfo> {
            override fun onResponse(call: Call<IpInfo>, response: Response<IpInfo>) {
                // Any HTTP response, even an error status, goes on to the post; a missing body
                // just leaves the country null.
                post(groups, reasons, detail, response.body()?.countryCode)
            }

            override fun onFailure(call: Call<IpInfo>, t: Throwable) {
                // A lookup cancelled by release sends nothing; any other failure still posts, with
                // no country.
                if (!call.isCanceled) post(groups, reasons, detail, null)
            }
        })
    }

    private fun post(groups: List<String>, reasons: List<String>, detail: String, country: String?) {
        // Stops the chain when release ran while the lookup was in flight.
        if (view == null) return
        val request = ReasonTypeRequest(
            type = FEEDBACK_TYPE,
            groups = groups,
            reasons = reasons,
            detail = detail,
            source = SOURCE,
            country = country,
            platform = PLATFORM,
        )
        val feedbackCall = api.postReasonType(request)
        // Replaces the finished lookup, so release now cancels the post instead.
        call = feedbackCall
        feedbackCall.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A non-2xx answer is reported apart from a network failure, through showError
                // rather than showNetworkError.
                if (response.isSuccessful) view?.showSuccessDialog() else view?.showError()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A post cancelled by release shows nothing.
                if (!call.isCanceled) view?.showNetworkError()
            }
        })
    }

    fun onBackClick() {
        view?.onBackPressed()
    }

    fun release() {
        call?.cancel()
        call = null
        view = null
    }

    private companion object {
        /** The group whose one reason is a text field (the form shows it as such). */
        const val FREE_TEXT_GROUP = 4
        const val FEEDBACK_TYPE = 2
        const val SOURCE = "feedback"
        const val PLATFORM = "android"
    }
}
