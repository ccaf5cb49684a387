package app.network.client

import android.app.Application
import app.http.ResponseStatusChecker
import app.network.BaseResponse
import app.network.EmailExistException
import app.network.InvalidDataException
import app.network.NetworkException
import app.network.TooManyTriesException
import app.network.UserNotFoundException
import app.prefs.AppPreferences
import app.settings.SettingsStore
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import local.ConnectionLocalSource

/**
 * Client of the app's backend API. Callers build their requests on [httpClient] with paths
 * relative to the API base URL and add the bearer token from [tokenStore] themselves.
 *
 * The base URL is read from [settings] (its apiUrl, set once the API domain is verified) for every
 * request, so a newly verified domain applies to the next call. Error statuses are checked by
 * [ResponseStatusChecker], and every failure except cancellation reaches the caller as a
 * [NetworkException] whose cause is the original error (InvalidDataException,
 * UserNotFoundException, EmailExistException, TooManyTriesException, a ResponseException,
 * UnknownHostException, ...).
 */
class ApiClient(
    val tokenStore: ConnectionLocalSource,
    private val settings: SettingsStore,
    json: Json,
    application: Application,
    val preferences: AppPreferences,
) {

    val httpClient: HttpClient = HttpClient {
        install(ContentNegotiation) {
            json(json)
        }

        defaultRequest {
            url(settings.apiUrl)
        }

        HttpResponseValidator {
            validateResponse { response ->
                ResponseStatusChecker(response).check()
            }
            handleResponseExceptionWithRequest { cause, _ ->
                if (cause is NetworkException || cause is CancellationException) throw cause
                throw NetworkException(
                    message = (cause as? ResponseException)
                        ?.let { runCatching { it.response.bodyAsText() }.getOrNull() }
                        ?.takeIf { it.isNotBlank() }
                        ?: cause.message,
                    code = statusCode(cause),
                    cause = cause,
                )
            }
        }
    }

    /**
     * GET of [path] (relative to the base URL, or a full URL) with [headers] and the non-null
     * [params] as query parameters. No Authorization header is added.
     */
    suspend fun request(
        path: String,
        headers: Map<String, String>,
        params: Array<Pair<String, Any?>>,
    ): BaseResponse<String?> =
        httpClient.get {
            url(path)
            headers.forEach { (key, value) -> header(key, value) }
            params.forEach { (key, value) ->
                if (value != null) parameter(key, value)
            }
        }.body()

    private fun statusCode(cause: Throwable): Int? = when (cause) {
        is ResponseException -> cause.response.status.value
        is InvalidDataException -> cause.code
        is UserNotFoundException -> cause.code
        is EmailExistException -> cause.code
        is TooManyTriesException -> cause.code
        else -> null
    }
}
