package app.account

import app.exceptions.FlowMapper
import account.Account
import account.subscription.AccountResponse
import app.network.BaseResponse
import app.network.client.ApiClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import session.SessionDao
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The signed-in account: read from the app database's account table through [sessionDao], and
 * fetched from the backend's user endpoint ("v3/user") through [apiClient], which replaces the
 * stored row. While nobody is signed in the table is empty and the account reads as null.
 */
class AccountFetcher(
    private val apiClient: ApiClient,
    private val sessionDao: SessionDao,
) {

    /** The stored account (null while signed out); emits again after each change of the table. */
    fun accountFlow(): Flow<Account?> = sessionDao.observe().map { it?.toAccount() }

    /** The stored accounts as a list: empty while signed out, else the one signed-in account. */
    /** The account flow as the module definitions hand it on (the premium flag's source). */
    fun flowMapper(): FlowMapper = FlowMapper(accountFlow(), 9)

    fun accounts(): Flow<List<Account>> = accountFlow().map { listOfNotNull(it) }

    /**
     * Fetches the account from the backend with the stored token, stores it as the signed-in
     * account and returns it. Failures (no network, a rejected token, ...) reach the caller as the
     * NetworkException of [ApiClient]; the stored account is then left as it was.
     */
    suspend fun fetchAccount(): Account {
        val token: String? = apiClient.tokenStore.getToken()?.token
        val response: BaseResponse<AccountResponse> = apiClient.httpClient.get {
            url("v3/user")
            if (token != null) header("Authorization", "Bearer " + token)
        }.body()
        val entity = response.data.toEntity()
        sessionDao.insert(entity)
        return entity.toAccount()
    }

    /** Fetches the account from the backend and stores it, like [fetchAccount]. */
    suspend fun refreshAccount() {
        fetchAccount()
    }

    private fun AccountEntity.toAccount() = Account(
        id = id,
        backendId = backendId,
        email = email,
        daysLeft = accessDaysLeft,
        type = accessType,
        endsAt = endsAt,
        subscriptionOfferAccessMonth = subscriptionOfferAccessMonth,
        subscriptionGatewayKey = subscriptionGatewayKey,
    )

    /** The signed-in account is always stored under row id [ACCOUNT_ID]. */
    private fun AccountResponse.toEntity() = AccountEntity(
        id = ACCOUNT_ID,
        backendId = id ?: 0L,
        email = email.orEmpty(),
        accessDaysLeft = access?.daysLeft,
        accessType = access?.type,
        endsAt = access?.endsAt?.let(::parseEndsAt),
        subscriptionOfferAccessMonth = subscription?.offer?.accessMonths,
        subscriptionGatewayKey = subscription?.gatewayKey,
    )

    /**
     * The end of access in epoch milliseconds, from an ISO-8601 instant or a UTC
     * "yyyy-MM-dd HH:mm:ss" date; null when it is neither.
     */
    private fun parseEndsAt(value: String): Long? =
        runCatching { Instant.parse(value).toEpochMilliseconds() }.getOrNull()
            ?: try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(value)?.time
            } catch (e: ParseException) {
                null
            }

    private companion object {
        const val ACCOUNT_ID = 1
    }
}
