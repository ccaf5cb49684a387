/*
 * Sends the app's purchase calls to the backend over the Ktor HttpClient held by ApiClient:
 * listing offers, creating an order, posting a store postback and sending a Play receipt. Each
 * method builds a fresh HttpRequestBuilder with a relative URL and adds a Bearer header when
 * client.tokenStore returns a token. It then runs the request through HttpStatement and decodes
 * the body by an explicit TypeInfo, usually into BaseResponse<T>, whose data it returns. The only
 * state shared across calls is client and config: the token is read again on every request, and
 * config decides the postback path.
 */
package app.build.flavor

import android.util.Base64
import com.brivofen.globalconfig.build.FlavorBuildType
import app.network.entity.OffersResponse
import app.network.entity.OrderRequest
import app.network.entity.OrderResponse
import app.network.entity.PaymentRequest
import app.util.date.ActionLambda
import app.settings.SettingsStore
import app.network.BaseResponse
import app.serialization2.InAppOrderResponse
import app.network.client.ApiClient
import org.json.JSONObject
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.InternalAPI
import app.util.pairMap
import kotlin.reflect.typeOf

@OptIn(InternalAPI::class)
class PurchaseApi(
    val client: ApiClient,
    val config: SettingsStore,
) {

    /**
     * GETs "offers" and returns the data of the decoded BaseResponse; a null body makes the cast
     * to the non-null BaseResponse throw.
     */
    internal suspend fun fetchOffers(): List<OffersResponse> {

        val request = HttpRequestBuilder()
            .apply {
                url("offers")

                // The header is added only when a token exists, so without a stored token the
                // request goes out with no Authorization header.
                val token = client.tokenStore.getToken()?.token
                if (token != null) {
                    header("Authorization", "Bearer $token")
                }

                method = HttpMethod.Get
            }
        return (HttpStatement(request, client.httpClient)
            .execute()
            .call
            .bodyNullable(
                TypeInfo(
                    BaseResponse::class,
                    try {
                        // typeOf keeps the full generic type so the list's element type can be
                        // decoded; if it throws, the TypeInfo holds only the raw BaseResponse
                        // class.
                        typeOf<BaseResponse<List<OffersResponse>>>()
                    } catch (e: Throwable) {
                        null
                    },
                )
            ) as BaseResponse<List<OffersResponse>>)
            .data
    }

    /**
     * POSTs an OrderRequest to "orders" and returns the decoded OrderResponse from the data of the
     * BaseResponse.
     */
    suspend fun fetchOrder(
        subscriptionId: String,
        onlyOrder: Boolean,
    ): OrderResponse {
        // The id is converted before it is sent, so known subscription ids reach the server as
        // their numeric codes.
        val request = OrderRequest(convertSubscriptionKey(subscriptionId), onlyOrder)
        val builder = HttpRequestBuilder()
            .apply {
                method = HttpMethod.Post
                url("orders")

                val token = client.tokenStore.getToken()?.token
                if (token != null) {
                    header("Authorization", "Bearer $token")
                }
                contentType(ContentType.Application.Json)
                body = request
                // Body type info; left null when the type can't be reflected
                bodyType = (
                    TypeInfo(
                        Any::class,
                        try {
                            typeOf<Any>()
                        } catch (e: Throwable) {
                            null
                        },
                    )
                )
            }
        return (HttpStatement(builder, client.httpClient)
            .execute()
            .call
            .bodyNullable(
                TypeInfo(
                    BaseResponse::class,
                    try {
                        typeOf<BaseResponse<OrderResponse>>()
                    } catch (e: Throwable) {
                        null
                    },
                )
            ) as BaseResponse<OrderResponse>)
            .data
    }

    /**
     * Maps the four known subscription product ids to codes. For example, "subscription_year_1_v2"
     * becomes "11" and "subscription_week_1_v2" becomes "105".
     */
    private fun convertSubscriptionKey(input: String): String {
        val subType = mapOf(
            "subscription_month_1_v2" to "9",
            "subscription_month_6_v2" to "10",
            "subscription_year_1_v2" to "11",
            "subscription_week_1_v2" to "105",
        )
        // Any id not in the map, including an empty string, is returned unchanged, so unknown
        // products are sent under their own id.
        return subType.get(input) ?: input
    }

    /**
     * POSTs a PaymentRequest built from the four arguments to a path chosen by the build flavor,
     * and reads the reply as Unit instead of a BaseResponse.
     */
    suspend fun postPostback(
        postbackReceivedType: String,
        transactionId: String,
        compositeOrderId: String,
        signature: String,
    ) {

        // The token is read once, before the path is chosen, and is captured by the builder below.
        val token = client.tokenStore.getToken()?.token

        val request = PaymentRequest(
            postbackReceivedType,
            transactionId,
            compositeOrderId,
            signature,
        )

        // The path depends on the store. The when is exhaustive over FlavorBuildType, so a new
        // FlavorBuildType value needs a branch here. FREE_APK and NODE share one path.
        val s = when (config.appConfig.flavorBuildType) {
            FlavorBuildType.FREE_APK -> ActionLambda(29).toString()
            FlavorBuildType.HUAWEI -> "postback/huawei"
            FlavorBuildType.AMAZON -> "postback/amazon"
            FlavorBuildType.PLAY_MARKET -> "postback/play"
            FlavorBuildType.NODE -> ActionLambda(29).toString()
        }

        return HttpStatement(
            HttpRequestBuilder()
                .apply {
                    method = HttpMethod.Post
                    url(s)
                    if (token != null) {
                        header("Authorization", "Bearer $token")
                    }
                    contentType(ContentType.Application.Json)
                    body = request
                    bodyType = (
                        TypeInfo(
                            Any::class,
                            try {
                                typeOf<Any>()
                            } catch (e: Throwable) {
                                null
                            },
                        )
                    )
                },
            client.httpClient,
        )
            .execute()
            .call
            .bodyNullable(
                TypeInfo(
                    Unit::class,
                    try {
                        // The response body is decoded as Unit, so any content the server returns
                        // is not passed on to the caller.
                        typeOf<Unit>()
                    } catch (e: Throwable) {
                        null
                    },
                )
            ) as Unit
    }

    /**
     * Wraps a Play purchase as JSON holding receipt_id, product_id, a fixed bundle_id and
     * timestamp. It then Base64-encodes that JSON and POSTs it through pairMap under "token",
     * returning the data of the BaseResponse<InAppOrderResponse>.
     */
    suspend fun sendReceipt(
        orderId: String,
        productId: String,
        purchaseTime: Long,
    ): InAppOrderResponse {
        val json = JSONObject()
        json.put("receipt_id", orderId)
        json.put("product_id", productId)
        json.put("bundle_id", "com.example.app")
        json.put("timestamp", purchaseTime)

        // The JSON text is encoded as UTF-8 bytes. Base64.DEFAULT adds padding and line breaks
        // into the encoded string.
        val encodedString = Base64.encodeToString(
            json.toString().toByteArray(Charsets.UTF_8),
            Base64.DEFAULT
        )
        val body = pairMap("token", encodedString)

        val builder = HttpRequestBuilder()
            .apply {
                method = HttpMethod.Post
                url("mobile/in-app-purchase/order/play")
                val token = client.tokenStore.getToken()?.token
                if (token != null) {
                    header("Authorization", "Bearer $token")
                }
                contentType(ContentType.Application.Json)
                // Outgoing content is sent as is, without a body type
                if (body is OutgoingContent) {
                    this.body = body
                    bodyType = null
                } else {
                    this.body = body
                    bodyType = (
                        TypeInfo(
                            Any::class,
                            try {
                                typeOf<Any>()
                            } catch (e: Throwable) {
                                null
                            },
                        )
                    )
                }
            }
        return (HttpStatement(builder, client.httpClient)
            .execute()
            .call
            .bodyNullable(
                TypeInfo(
                    BaseResponse::class,
                    try {
                        typeOf<BaseResponse<InAppOrderResponse>>()
                    } catch (e: Throwable) {
                        null
                    },
                )
            ) as BaseResponse<InAppOrderResponse>)
            .data
    }
}
