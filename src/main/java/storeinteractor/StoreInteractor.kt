package storeinteractor

import android.app.Activity
import android.content.Context
import api.ApiManager
import billing.OrderRequest
import billing.StoreItem
import com.belsadex.R
import com.belsadex.data.utils.cloud.IRestApi
import com.belsadex.data.utils.cloud.IUserIpApi
import com.belsadex.features.store.domain.exception.CreateOrderException
import com.belsadex.features.store.domain.exception.LoadingSubscriptionsException
import com.belsadex.features.store.domain.exception.NoSubscriptionWithRequiredIdException
import com.belsadex.utils.FlavorBuildTypes
import header.HeaderData
import ip.IpInfo
import java.util.Currency
import javax.inject.Inject
import preferences.AppPreferences
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * The store's data: the account (anonymous without a session token), the plans the API offers,
 * orders, and where the API sees the user. An order is paid only when the backend says so.
 */
class StoreInteractor @Inject constructor(
    private val context: Context,
    private val api: IRestApi,
    private val ipApi: IUserIpApi,
) {

    /** The account, or null when it cannot be loaded. */
    suspend fun loadAccount(): HeaderData? = runCatching { fetchAccount() }.getOrNull()

    suspend fun fetchAccount(): HeaderData {
        AppPreferences.getInstance().getString(ApiManager.KEY_TOKEN, null)
            ?: return HeaderData(true, false, null, null)
        val user = api.getUser().awaitBody()?.data ?: throw IllegalStateException("the API sent no account")
        val daysLeft = user.access?.days_left ?: 0
        val premium = user.access?.type == PREMIUM && daysLeft > 0
        return HeaderData(false, premium, user.email, if (premium) daysLeft * SECONDS_PER_DAY else null)
    }

    /** The plans: one per offer whose product name tells its period ("subscription_month_6_v2"). */
    suspend fun loadPremiumFeatures(activity: Activity): List<StoreItem> {
        val offers = api.getOffers().awaitBody()?.data
            ?: throw LoadingSubscriptionsException("the API sent no offers")
        val items = offers.mapNotNull { offer ->
            val slug = offer.slug ?: return@mapNotNull null
            val months = monthCount(slug) ?: return@mapNotNull null
            val price = offer.prices?.firstOrNull() ?: return@mapNotNull null
            val currency = price.currencyCode ?: return@mapNotNull null
            val total = price.finalCost ?: return@mapNotNull null
            StoreItem(
                id = slug,
                title = activity.resources.getQuantityString(
                    if (months % 12 == 0) R.plurals.store_plan_years else R.plurals.store_plan_months,
                    if (months % 12 == 0) months / 12 else months,
                    if (months % 12 == 0) months / 12 else months,
                ),
                price = total,
                monthlyPrice = price.finalMonthCost ?: total / months,
                monthCount = months,
                currency = currency,
                currencySymbol = runCatching { Currency.getInstance(currency).symbol }.getOrDefault(currency),
            )
        }
        if (items.isEmpty()) throw LoadingSubscriptionsException("no plan among ${offers.size} offers")
        return items
    }

    /** Orders the plan through this build's store; true once the backend has it paid. */
    suspend fun purchase(activity: Activity, subscriptionId: String): Boolean {
        val offer = api.getOffers().awaitBody()?.data?.firstOrNull { it.slug == subscriptionId }
            ?: throw NoSubscriptionWithRequiredIdException(subscriptionId)
        val currency = offer.prices?.firstOrNull()?.currencyCode
        val order = runCatching {
            api.order(OrderRequest(offer.id, FlavorBuildTypes.current().storeName, currency)).awaitBody()?.data
        }.getOrElse { throw CreateOrderException(it.message ?: subscriptionId) }
            ?: throw CreateOrderException(subscriptionId)
        return order.status == ORDER_PAID
    }

    /** Asks the API again whether the account is premium now and tells [callback]. */
    suspend fun observeVerification(callback: (Boolean) -> Unit) {
        callback(runCatching { fetchAccount().isPremium }.getOrDefault(false))
    }

    /** Where the API sees the user, or null when it cannot tell. */
    suspend fun fetchRegion(): IpInfo? = runCatching { ipApi.getUserIpInfo().awaitBody() }.getOrNull()

    /** The answer's body; an error status throws as Retrofit's HttpException. */
    private suspend fun <T> Call<T>.awaitBody(): T? {
        val response = awaitResponse()
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()
    }

    private fun monthCount(slug: String): Int? {
        val match = PERIOD.find(slug) ?: return null
        val count = match.groupValues[2].toInt()
        return if (match.groupValues[1] == "year") count * 12 else count
    }

    private companion object {
        val PERIOD = Regex("(month|year)_(\\d+)")
        const val PREMIUM = "premium"
        const val SECONDS_PER_DAY = 86400
        const val ORDER_PAID = 1
    }
}
