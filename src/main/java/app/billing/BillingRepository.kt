/*
 * Connects billing to the purchase API: ordering products, posting signed purchase data, saving
 * the token returned for a receipt, and turning offers into subscription options. Each public
 * method awaits one API call, and only storePremiumToken writes state, to both the token table and
 * preferences.
 */
package app.billing

import auth.repository.AuthRepositoryImpl
import app.auth.dao.TokenDao
import app.auth.entity.AuthToken
import app.build.flavor.PurchaseApi
import app.purchase.SubscriptionData
import app.prefs.AppPreferences
import logs.LocalLogSource

class BillingRepository(
  val api: PurchaseApi,
  val authRepository: AuthRepositoryImpl,
  val tokenDao: TokenDao,
  val preferences: AppPreferences,
  /** The app database, whose transactions table keeps the purchases not verified yet. */
  val databaseProvider: LocalLogSource,
) {

  /**
   * Registers an order of the product [productId] (recurring or not) on the backend for a
   * purchase kept on the device: the order's id, under which the purchase is then verified.
   */
  suspend fun registerPurchase(productId: String, recurring: Boolean): Long =
    api.fetchOrder(productId, recurring).id

  suspend fun fetchPrice(country: String, firstPayment: Boolean): Long {
    val response = api.fetchOrder(country, firstPayment)
    return response.id
  }

  suspend fun verifyPurchase(
    signedData: String,
    signedDataSignature: String,
    currencyCode: String,
    countryCode: String
  ): Boolean {
    api.postPostback(
      postbackReceivedType = signedData,
      transactionId = signedDataSignature,
      compositeOrderId = currencyCode,
      signature = countryCode
    )
    // Gives true whenever postPostback returns; a failure there surfaces as this call's exception,
    // never as false.
    return true
  }

  suspend fun storePremiumToken(purchaseToken: String, productId: String, purchaseTime: Long) {
    val response = api.sendReceipt(purchaseToken, productId, purchaseTime)

    val item = response
    // Always id 1, so every stored premium token uses the same row id.
    tokenDao.insert(AuthToken(id = 1, token = item.token))
    preferences.putString(item.token, "AuthRepositoryImpl.KEY_PREMIUM_NO_AUTH_TOKEN")
  }

  suspend fun loadPriceOptions(): List<SubscriptionData> {
    val prices = api.fetchOffers()
    val vm = ArrayList<SubscriptionData>()
    for (i in prices) {
      // Offers with null prices or no USD price are skipped, so the result can be shorter than the
      // offer list, or empty.
      val p = i.prices?.firstOrNull { it.currency == "USD" } ?: continue
      // Only slug "1_month" is recurring; for example, slug "3_years" gives period 36, titleType
      // "3_plus_1_years" and isRecurring false.
      val opt = SubscriptionData(
        currency = p.currency,
        period = i.slug.toPeriod(),
        price = p.finalCost,
        profitPrice = p.finalMonthCost,
        isRecurring = i.slug == "1_month",
        id = i.id,
        titleType = i.slug.toSlug()
      )
      vm += opt
    }
    return vm
  }

  /**
   * Null and unknown slugs count as 1 month.
   */
  private fun String?.toPeriod() = when (this) {
    "1_year" -> 12
    "3_years" -> 36
    else -> 1
  }

  private fun String?.toSlug() = when (this) {
    "1_year" -> "1_year"
    "3_years" -> "3_plus_1_years"
    else -> "1_month"
  }
}
