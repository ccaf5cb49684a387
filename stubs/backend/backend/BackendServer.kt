/*
 * Stand-in for the program's backend servers, for tests and local runs on this machine. It is
 * not the product's backend: one small HTTP server (the JDK's com.sun.net.httpserver) that answers
 * the requests of the program's own clients in the formats their serializers read:
 * - the API (app.network.client.ApiClient and its callers: auth.repository.AuthRepositoryImpl,
 *   app.account.AccountFetcher, feedback.FeedbackRepository, app.build.flavor.PurchaseApi,
 *   app.vpn.config.ServerConfigLoader, and the older client com.belsadex...IRestApi), every reply
 *   in the {"data": ...} envelope of app.network.BaseResponse and every error as the status that
 *   app.http.ResponseStatusChecker turns into the client's exception;
 * - the geolocation API ("ip", GeolocationClient / StatusClient.lookupCountryCode);
 * - the status check ("/" answering {"service":"OK"}, StatusClient.checkService) and the Telegraph
 *   page holding the domain list (StatusClient.fetchStatusPage);
 * - the S3 popups list (PopupClient) and the encrypted server pool file (PayloadClient, PoolManager).
 * Accounts, tokens, favourites, feedback, votes, tickets and orders live in memory. App version,
 * servers, geolocation, popups, offers, the payload key and the connection-config route come from
 * stubs/backend/data.json. Purchases never pay: orders stay unpaid and postbacks are refused; only
 * test code can make an account premium (its setPremium, among the tests).
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServerKt -Dexec.classpathScope=test
 *        [-Dbackend.port=PORT] [-Dbackend.data=FILE]   (a free port when PORT is absent or 0;
 *        -Dexec.args would also reach the build's own exec step, so the port is a system property)
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** A reply: HTTP status and JSON (or plain) body. */
class Reply(val status: Int, val body: String)

class Account(val id: Long, val email: String, val password: String, val language: String?, val website: String?) {
    /** Premium days granted; setting them fixes when the access ends, from now. */
    var premiumDays: Int = 0
        set(value) { field = value; premiumEndsAt = java.time.Instant.now().plusSeconds(value * 86400L) }
    var premiumEndsAt: java.time.Instant? = null
        private set
    val favourites: MutableSet<Long> = linkedSetOf()
}

class ResetRequest(val email: String, val language: String?, val website: String?)
class Feedback(val path: String, val accountId: Long?, val body: JsonElement?, val query: Map<String, String>)
class Order(val id: Long, val accountId: Long?, val offerId: String?, val gateway: String?, var status: Int = 0)
class Postback(val path: String, val accountId: Long?, val body: JsonElement?)

class BackendServer(port: Int = 0, dataFile: File = File("stubs/backend/data.json")) {
    private val json = Json { ignoreUnknownKeys = true }
    val data: JsonObject = json.parseToJsonElement(dataFile.readText()).jsonObject
    /** Base64 AES key the pool and connection payloads are encrypted with (data.json "payload_key"). */
    var payloadKey: String = data.str("payload_key") ?: error("data.json: payload_key missing")
    /** Path of the connection-config request (data.json "config_route"). */
    val configRoute: String = data.str("config_route") ?: "connection/config"

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val random = SecureRandom()
    private val ids = AtomicLong(1000)
    private val lock = Any()

    // In-memory state; tests read it through the members below.
    private val accounts = linkedMapOf<String, Account>()
    /** The S3 popups list, first the one the program weighs (data.json "popups"); test code may change it. */
    val popups: MutableList<JsonElement> = java.util.Collections.synchronizedList((data["popups"] as? JsonArray).orEmpty().toMutableList())
    /** The servers in the API's order (data.json "servers"); test code may reorder them before the program asks. */
    val servers: MutableList<JsonObject> = data["servers"]?.jsonArray?.map { it.jsonObject }.orEmpty().toMutableList()
    private val tokens = hashMapOf<String, Account>()
    private val failedLogins = hashMapOf<String, Int>()
    val resetRequests: MutableList<ResetRequest> = mutableListOf()
    val feedbacks: MutableList<Feedback> = mutableListOf()
    val votes: MutableList<Feedback> = mutableListOf()
    val tickets: MutableList<Feedback> = mutableListOf()
    val orders: MutableList<Order> = mutableListOf()
    val postbacks: MutableList<Postback> = mutableListOf()
    val requests: MutableList<String> = mutableListOf()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange -> exchange.use { serve(it) } }
    }

    fun start(): BackendServer = apply { server.start() }
    fun stop() = server.stop(0)

    /** The password generated at sign up for [email] (mailed to the user by the real backend). */
    fun passwordOf(email: String): String? = synchronized(lock) { accounts[email.lowercase()]?.password }
    fun account(email: String): Account? = synchronized(lock) { accounts[email.lowercase()] }
    fun favouritesOf(email: String): Set<Long> = synchronized(lock) { account(email)?.favourites?.toSet() ?: emptySet() }
    fun activeTokens(): Int = synchronized(lock) { tokens.size }

    private fun serve(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath.trim('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body: JsonElement? = if (text.isBlank()) null else runCatching { json.parseToJsonElement(text) }.getOrNull()
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val reply = try {
            synchronized(lock) {
                requests += "$method /$path"
                route(method, path, query, body, bearer, exchange.remoteAddress.address.hostAddress)
            }
        } catch (e: Exception) {
            Reply(500, error(e.toString()))
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun route(
        method: String, path: String, query: Map<String, String>, body: JsonElement?, bearer: String?, remote: String,
    ): Reply {
        val user = bearer?.let { tokens[it] }
        // Some clients put a path prefix in the API domain ("https://host/api/"); the endpoint is the tail.
        val endpoint = ENDPOINTS.firstOrNull { path == it || path.endsWith("/$it") } ?: path
        return when {
            path.isEmpty() && method == "GET" -> Reply(200, """{"service":"OK"}""")
            endpoint == "register" && method == "POST" -> register(body.field("email") ?: query["email"],
                body.field("account_lang") ?: query["account_lang"], query["website"])
            endpoint == "login" && method == "POST" -> login(body.field("email"), body.field("password"))
            endpoint == "forgot" && method == "POST" -> forgot(body.field("email") ?: query["email"], body.field("account_lang"), query["website"])
            endpoint == "logout" && method == "POST" -> { if (bearer != null) tokens.remove(bearer); ok(JsonNull) }
            endpoint == "token/check" && method == "POST" -> if (user == null) unauthorized() else ok(JsonObject(emptyMap()))
            endpoint == "v3/user" && method == "GET" -> if (user == null) unauthorized() else ok(accountJson(user))
            endpoint == "user/nodes-pools/favorites" -> favourites(method, user, body)
            endpoint == "v1/votes" && method == "POST" -> store(votes, path, user, body, query, required = "type")
            endpoint == "v4/feedbacks" && method == "POST" -> store(feedbacks, path, user, body, query, required = "type")
            endpoint == "v2/feedbacks" && (method == "POST" || method == "PUT") -> store(feedbacks, path, user, body, query, required = null)
            endpoint == "v2/user/support/ticket" && method == "POST" -> ticket(path, user, body, query)
            endpoint == "app/android/version" && method == "GET" -> appVersion(query["store"])
            endpoint == "servers" && method == "GET" -> ok(serverList())
            endpoint == configRoute && method == "GET" -> ok(JsonPrimitive(encrypt(buildJsonObject { put("data", connectionConfig(query) ?: return noPool()) }.toString())))
            endpoint == LIBRARY_CONFIG_ROUTE && method == "GET" -> ok(connectionConfig(query) ?: return noPool())
            endpoint == BELSADEX_CONFIG_ROUTE && method == "GET" -> ok(connectionConfig(query) ?: return noPool())
            endpoint == "ip" && method == "GET" -> geolocation(remote)
            path.startsWith("getPage/") && method == "GET" -> telegraph(path)
            path.endsWith("popups/v2/android.json") && method == "GET" -> Reply(200, JsonArray(synchronized(popups) { popups.toList() }).toString())
            path.endsWith("configs.json") && method == "GET" ->
                Reply(200, buildJsonObject { put("payload", encrypt(poolJson().toString())) }.toString())
            endpoint == "offers" && method == "GET" -> ok(data["offers"] ?: JsonArray(emptyList()))
            endpoint == "orders" && method == "POST" -> order(user, body)
            endpoint.startsWith("postback/") && method == "POST" -> refusePayment(path, user, body)
            endpoint == "mobile/in-app-purchase/order/play" && method == "POST" -> refusePayment(path, user, body)
            endpoint == "platform/android/payment/failed" && method == "POST" -> {
                if (user == null) unauthorized() else { postbacks += Postback(path, user.id, body); ok(JsonNull) }
            }
            else -> Reply(404, error("no such endpoint: $method /$path"))
        }
    }

    // ---- accounts -------------------------------------------------------------------------

    private fun register(email: String?, language: String?, website: String?): Reply {
        if (email == null || !EMAIL.matches(email)) return Reply(400, error("invalid email"))
        val key = email.lowercase()
        if (accounts.containsKey(key)) return Reply(409, error("email already registered"))
        val password = (1..10).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")
        val account = Account(ids.incrementAndGet(), email, password, language, website)
        accounts[key] = account
        return ok(buildJsonObject { put("token", issueToken(account)) })
    }

    private fun login(email: String?, md5Password: String?): Reply {
        if (email.isNullOrBlank() || md5Password.isNullOrBlank()) return Reply(400, error("email and password required"))
        val key = email.lowercase()
        if ((failedLogins[key] ?: 0) >= MAX_FAILED_LOGINS) return Reply(429, error("too many tries"))
        val account = accounts[key]
        if (account == null || md5(account.password) != md5Password.lowercase()) {
            failedLogins[key] = (failedLogins[key] ?: 0) + 1
            return Reply(401, error("wrong email or password"))
        }
        failedLogins.remove(key)
        return ok(buildJsonObject { put("token", issueToken(account)) })
    }

    private fun forgot(email: String?, language: String?, website: String?): Reply {
        if (email == null || !EMAIL.matches(email)) return Reply(400, error("invalid email"))
        if (!accounts.containsKey(email.lowercase())) return Reply(401, error("user not found"))
        resetRequests += ResetRequest(email, language, website)
        return ok(JsonNull)
    }

    private fun issueToken(account: Account): String {
        val bytes = ByteArray(24).also(random::nextBytes)
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        tokens[token] = account
        return token
    }

    /** The user reply: account.subscription.AccountResponse (id, email, access, subscription, payments). */
    private fun accountJson(account: Account): JsonObject = buildJsonObject {
        put("id", account.id)
        put("email", account.email)
        put("access", buildJsonObject {
            put("id", account.id)
            put("type", if (account.premiumDays > 0) "premium" else "free")
            put("days_left", account.premiumDays)
            if (account.premiumDays > 0) {
                put("ends_at", account.premiumEndsAt.toString())
            }
        })
        put("payments", JsonArray(emptyList()))
    }

    private fun favourites(method: String, user: Account?, body: JsonElement?): Reply {
        if (user == null) return unauthorized()
        if (method == "POST") {
            val poolId = body.field("nodes_pool_id")?.toLongOrNull() ?: return Reply(400, error("nodes_pool_id required"))
            if (servers.none { it.long("id") == poolId }) return Reply(404, error("no such nodes pool"))
            val delete = listOf("delete", "is_delete", "is_deleted").any { body.field(it) == "true" || body.field(it) == "1" } ||
                body.field("action") == "delete"
            if (delete) user.favourites.remove(poolId) else user.favourites.add(poolId)
        } else if (method != "GET") return Reply(405, error("method not allowed"))
        return ok(buildJsonArray { user.favourites.forEach { add(buildJsonObject { put("nodes_pool_id", it) }) } })
    }

    // ---- feedback, votes, tickets ----------------------------------------------------------

    private fun store(
        into: MutableList<Feedback>, path: String, user: Account?, body: JsonElement?, query: Map<String, String>, required: String?,
    ): Reply {
        if (required != null && body.field(required) == null) return Reply(422, error("$required required"))
        into += Feedback(path, user?.id, body, query)
        return ok(buildJsonObject { put("id", into.size); put("count", into.size) })
    }

    private fun ticket(path: String, user: Account?, body: JsonElement?, query: Map<String, String>): Reply {
        val missing = listOf("email", "description").filter { body.field(it).isNullOrBlank() }
        if (missing.isNotEmpty() || !EMAIL.matches(body.field("email")!!)) return Reply(400, error("invalid ticket: $missing"))
        tickets += Feedback(path, user?.id, body, query)
        return ok(buildJsonObject { put("id", tickets.size) })
    }

    // ---- app version, servers, payloads ---------------------------------------------------

    private fun appVersion(store: String?): Reply {
        val version = data["app_version"]?.jsonObject ?: return Reply(404, error("no version"))
        return ok(buildJsonObject {
            version.forEach { (k, v) -> put(k, v) }
            put("store", store ?: "default")
        })
    }

    /** The list of app.network.entity.ServerResponse; its nodes are the nodes' hosts. */
    private fun serverList(): JsonArray = buildJsonArray {
        for (s in servers) add(buildJsonObject {
            put("id", s.long("id"))
            put("country_code", s.str("country_code"))
            put("title", s.str("title"))
            put("type", s.str("type"))
            put("load", s["load"]?.jsonPrimitive?.content?.toDoubleOrNull())
            put("is_nearest", s["is_nearest"]?.jsonPrimitive?.booleanOrNull ?: false)
            put("is_torrent", false)
            put("has_ads", false)
            for (p in listOf("ike2", "tcp", "udp")) {
                put("is_${p}_supt", true)
                put("is_${p}_node_switch_avbl", true)
            }
            put("is_xray_node_switch_avbl", true)
            put("nodes", buildJsonArray { s.nodes().forEach { add(JsonPrimitive(it.str("host"))) } })
        })
    }

    private fun JsonObject.nodes(): List<JsonObject> = this["nodes"]?.jsonArray?.map { it.jsonObject } ?: emptyList()

    /** Decrypted content of configs.json's payload: the pool read by app.pool.ActivePoolManager. */
    private fun poolJson(): JsonObject = buildJsonObject {
        put("servers", buildJsonArray {
            for (s in servers) for (node in s.nodes()) add(buildJsonObject {
                put("country_id", s.long("country_id"))
                put("name", "${s.str("title")} ${node.str("city")}")
                put("host", node.str("host"))
                put("remote", node.str("ip_address"))
                put("flag", s.str("country_code"))
                put("is_torrent", false)
            })
        })
    }

    /**
     * The connection configuration for a node of a pool (query nodes_pool_id, pool_id, node_id or
     * the last connected node); null for an unknown pool. At the config route it is sent as
     * app.vpn.config.ServerConfigLoader reads it: the reply's data is the Base64 of a JSON envelope
     * holding the ciphertext under "data" (and "value", as crypto.AesDecryptor reads it) and the IV
     * under "iv"; the plain text is {"data": <connection config>}. At the VPN library's route
     * (serverloader.ServerLoader, the global config's connection config route) and the older
     * program's (com.belsadex IRestApi.getConnectionConfig) it is the reply's data as it stands.
     */
    private fun connectionConfig(query: Map<String, String>): JsonObject? {
        val nodes = servers.flatMap { s -> s.nodes().map { s to it } }
        val poolId = (query["nodes_pool_id"] ?: query["pool_uuid"] ?: query["pool_id"])?.toLongOrNull()
        val nodeId = query["node_id"]?.toLongOrNull() ?: query["last_connected_node_id"]?.toLongOrNull() ?: query["last_node_id"]?.toLongOrNull()
        val candidates = if (poolId != null) nodes.filter { it.first.long("id") == poolId } else nodes
        if (candidates.isEmpty()) return null
        val (server, node) = candidates.firstOrNull { it.second.long("node_id") == nodeId } ?: candidates.first()
        val protocol = query["protocols"] ?: query["protocol"]
        return buildJsonObject {
            put("node_id", node.long("node_id"))
            put("ip_address", node.str("ip_address"))
            put("host", node.str("host"))
            put("city", node.str("city") ?: server.str("title"))
            put("scheme", protocol ?: "ike2")
            put("access_user", "u" + ids.incrementAndGet())
            put("access_key", Base64.getEncoder().encodeToString(ByteArray(12).also(random::nextBytes)))
            put("connection_expires_at", System.currentTimeMillis() / 1000 + 3600)
            put("ss_port", 8388)
            put("proxy_port", 3128)
            put("ovpn_tcp_port", 443)
            put("ovpn_udp_port", 1194)
            for (p in listOf("ike2", "xray", "udp", "tcp", "udp_xor", "tcp_xor")) put("is_${p}_supt", 1)
            // The OpenVPN protocols (PlanetX scrambles the packets) get the node's client profile.
            val tcp = protocol?.endsWith("TCP") == true
            if (protocol != null && (protocol.startsWith("OPEN_VPN") || protocol.startsWith("PLANET_X"))) put("ovpn_config",
                "client\ndev tun\nproto ${if (tcp) "tcp" else "udp"}\nremote ${node.str("host")} ${if (tcp) 443 else 1194}\n" +
                    (if (protocol.startsWith("PLANET_X")) "scramble xormask 5\n" else "") + "auth-user-pass\ncipher AES-256-GCM\n")
        }
    }

    private fun noPool() = Reply(404, error("no such nodes pool"))

    /**
     * Base64 of the JSON {"iv", "value", "data"}: AES/CBC/PKCS5 with [payloadKey], each part Base64,
     * the form crypto.AesDecryptor.decrypt(value, key) takes apart.
     */
    fun encrypt(plain: String): String {
        val iv = ByteArray(16).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.getDecoder().decode(payloadKey), "AES"), IvParameterSpec(iv))
        val value = Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray()))
        val envelope = buildJsonObject {
            put("iv", Base64.getEncoder().encodeToString(iv))
            put("value", value)
            put("data", value)
        }
        return Base64.getEncoder().encodeToString(envelope.toString().toByteArray())
    }

    // ---- geolocation, status page ---------------------------------------------------------

    /** app.network.entity.GeolocationResponse for the request's remote address; country_code comes before city. */
    private fun geolocation(remote: String): Reply {
        val entry = data["geolocation"]?.jsonArray?.map { it.jsonObject }?.firstOrNull { remote.startsWith(it.str("prefix") ?: "") }
            ?: return Reply(404, error("unknown address"))
        return Reply(200, buildJsonObject {
            put("ip", remote)
            put("country_code", entry.str("country_code"))
            put("country", entry.str("country"))
            put("city", entry.str("city"))
            put("is_proxy", entry["is_proxy"]?.jsonPrimitive?.booleanOrNull ?: false)
        }.toString())
    }

    /** The Telegraph page (app.network.entity.TelegraphResponse) whose paragraphs hold the API domains. */
    private fun telegraph(path: String): Reply {
        val domains = listOf(baseUrl) + (data["domains"]?.jsonArray?.mapNotNull { it.jsonPrimitive.contentOrNull } ?: emptyList())
        return Reply(200, buildJsonObject {
            put("ok", true)
            put("result", buildJsonObject {
                put("path", path.removePrefix("getPage/"))
                put("title", "domains")
                put("content", buildJsonArray {
                    domains.forEach { d ->
                        add(buildJsonObject {
                            put("tag", "p")
                            put("children", buildJsonArray { add(buildJsonObject { put("tag", "code"); put("children", buildJsonArray { add(JsonPrimitive(d)) }) }) })
                        })
                    }
                })
            })
        }.toString())
    }

    // ---- purchases: never paid ------------------------------------------------------------

    /** An app.network.entity.OrderResponse that stays unpaid (status 0). */
    private fun order(user: Account?, body: JsonElement?): Reply {
        if (user == null) return unauthorized()
        val offerId = body.field("offer_id")
        val offer = data["offers"]?.jsonArray?.map { it.jsonObject }?.firstOrNull { it.str("id") == offerId }
            ?: return Reply(422, error("unknown offer"))
        val order = Order(ids.incrementAndGet(), user.id, offerId, body.field("gateway"))
        orders += order
        val price = offer["prices"]?.jsonArray?.firstOrNull()?.jsonObject
        return ok(buildJsonObject {
            put("id", order.id)
            put("requested_amount", price?.get("final_cost")?.jsonPrimitive?.content?.toDoubleOrNull())
            put("requested_currency", body.field("currency_code") ?: price?.str("currency_code"))
            put("payment_type", order.gateway)
            put("plan_name", offer.str("slug"))
            put("status", order.status)
            put("created_at", java.time.Instant.now().toString())
        })
    }

    /** Postbacks and receipts are recorded and refused (402): no store payment is ever confirmed. */
    private fun refusePayment(path: String, user: Account?, body: JsonElement?): Reply {
        postbacks += Postback(path, user?.id, body)
        return Reply(402, error("payment not confirmed"))
    }

    // ---- helpers --------------------------------------------------------------------------

    private fun ok(value: JsonElement): Reply = Reply(200, buildJsonObject { put("data", value) }.toString())

    private fun unauthorized() = Reply(401, error("invalid or missing token"))
    private fun error(message: String) = buildJsonObject { put("message", message) }.toString()

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    companion object {
        private const val BELSADEX_CONFIG_ROUTE = "fZZSpt5FFJSsBhv9FwR0/aE8S487E9cJ"
        private val ENDPOINTS = listOf(
            "register", "login", "forgot", "logout", "token/check", "v3/user", "user/nodes-pools/favorites", "v1/votes",
            "v4/feedbacks", "v2/feedbacks", "v2/user/support/ticket", "app/android/version", "servers", "ip", "offers", LIBRARY_CONFIG_ROUTE,
            "orders", "postback/play", "postback/huawei", "postback/amazon", "mobile/in-app-purchase/order/play",
            "platform/android/payment/failed",
        )
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private const val ALPHABET = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private const val MAX_FAILED_LOGINS = 5
        /** The path under the API URL that the VPN library asks (globalconfig.GlobalConfigProvider). */
        private const val LIBRARY_CONFIG_ROUTE = "vpn/connection-config"

        fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
private fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull

/** A top-level field of a JSON object body as text (null when absent, null or not an object). */
private fun JsonElement?.field(key: String): String? =
    ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.contentOrNull

/**
 * Starts the stand-in on the port in args[0] or the system property backend.port (a free one when
 * neither is set, or 0) with the data file in args[1] or backend.data, and prints its base URL.
 */
fun main(args: Array<String>) {
    val port = (args.getOrNull(0) ?: System.getProperty("backend.port"))?.toIntOrNull() ?: 0
    val dataFile = File(args.getOrNull(1) ?: System.getProperty("backend.data") ?: "stubs/backend/data.json")
    val server = BackendServer(port, dataFile).start()
    println(server.baseUrl)
    System.out.flush()
    Thread.currentThread().join()
}
