package app.services

import android.content.Context
import app.bedrock.BedrockRequestSender
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account server for tests: answers each call from what it was asked. Accounts exist only
 * once a test registers one (through the app or [addAccount]); sign-in checks the password given
 * at registration; a malformed email is refused as the server would. Its billing answers unpaid:
 * a user has a subscription only when the test adds one ([addSubscription]). On [port] 8080 it is the
 * server that the running app reaches (account_server_url).
 */
class AccountServerStandIn(port: Int = 0) : Dispatcher() {
    val server = MockWebServer().apply { dispatcher = this@AccountServerStandIn; start(port) }
    val requests = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
    private val accounts = mutableMapOf<String, JSONObject>()
    private val otpCodes = mutableMapOf<String, String>()
    private val subscriptions = mutableMapOf<String, JSONArray>()

    fun addAccount(email: String, password: String, firstName: String = "", lastName: String = "") {
        accounts[email] = JSONObject().put("email", email).put("password", password)
            .put("first_name", firstName).put("last_name", lastName)
    }

    /** A subscription that the test bought for [email], in [status] ("active", "expired"). */
    fun addSubscription(email: String, status: String) {
        subscriptions.getOrPut(email) { JSONArray() }.put(
            JSONObject().put("subscription_id", "sub-${subscriptions.getValue(email).length()}")
                .put("product_name", "Premium").put("subscription_status", status),
        )
    }

    /** The code the server sent to [email] by its last OTP request. */
    fun otpSentTo(email: String): String? = otpCodes[email]

    /** The account client of the app, built as the app builds it, pointed at this server. */
    fun sender(context: Context) = BedrockRequestSender().apply {
        client = AccountServices.create(context, server.url("/").toString())
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path.orEmpty().substringBefore('?')
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let(::JSONObject)
        // On port 8080 the app's GraphQL calls arrive too: they are answered 404 and not counted as account calls.
        if (path.startsWith("/v1/")) requests += path to body
        val email = body?.optString("email").orEmpty()
        return when {
            path.endsWith("/auth/signin") -> {
                val account = accounts[email]
                if (account == null || account.getString("password") != body?.optString("password")) {
                    error(401, "Invalid email or password")
                } else {
                    access(account).addHeader("Set-Cookie", "sid=${email.hashCode()}")
                }
            }
            path.endsWith("/auth/register") -> when {
                !email.isWellFormed() -> error(400, "Invalid email")
                email in accounts -> error(409, "Account already exists")
                else -> {
                    addAccount(email, body!!.optString("password"), body.optString("first_name"), body.optString("last_name"))
                    access(accounts.getValue(email))
                }
            }
            path.endsWith("/auth/otp") -> if (!email.isWellFormed()) error(400, "Invalid email") else {
                otpCodes[email] = (100000 + Math.floorMod(email.hashCode(), 900000)).toString()
                message("A code was sent to $email")
            }
            path.endsWith("/auth/otp/verify") -> {
                val account = accounts[email]
                if (account == null || otpCodes[email] != body?.optString("one_time_code")) error(401, "Invalid code")
                else json(JSONObject().put("data", JSONObject().put("user_id", userId(email))
                    .put("access_token", "token-${userId(email)}").put("first_name", account.optString("first_name"))
                    .put("last_name", account.optString("last_name"))).put("success", true))
            }
            path.endsWith("/password/forgot") ->
                if (!email.isWellFormed()) error(400, "Invalid email") else message("A reset link was sent to $email")
            path.endsWith("/signout") -> message("Signed out")
            path.endsWith("/profile/search") -> json(
                JSONObject().put("data", JSONObject().put("result", JSONArray().apply {
                    accounts[email]?.let { account ->
                        put(JSONObject().put("user_id", userId(email)).put("email", email).put("platform", "android")
                            .put("first_name", account.optString("first_name")).put("last_name", account.optString("last_name")))
                    }
                })).put("success", true),
            )
            path.endsWith("/subscriptions") -> {
                val account = accounts.values.firstOrNull { "token-${userId(it.getString("email"))}" == request.getHeader("x-auth-token") }
                if (account == null || !path.contains(userId(account.getString("email")))) error(401, "Authentication required")
                else json(JSONObject().put("subscriptions", subscriptions[account.getString("email")] ?: JSONArray()))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun String.isWellFormed() = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(this)

    private fun userId(email: String) = "user-${Math.floorMod(email.hashCode(), 1_000_000)}"

    private fun access(account: JSONObject): MockResponse {
        val email = account.getString("email")
        return json(
            JSONObject().put(
                "data",
                JSONObject().put("user_id", userId(email)).put("email", email)
                    .put("access_token", "token-${userId(email)}").put("email_verified", false)
                    .put("first_name", account.optString("first_name")).put("last_name", account.optString("last_name")),
            ).put("success", true),
        )
    }

    private fun message(text: String) =
        json(JSONObject().put("data", JSONObject().put("message", text)).put("success", true))

    private fun error(status: Int, apiMessage: String) = json(
        JSONObject().put(
            "error",
            JSONObject().put("apiMessage", apiMessage).put("code", "E$status").put("retry", false)
                .put("timeStamp", "").put("traceId", "").put("userMessage", apiMessage),
        ).put("success", false),
    ).setResponseCode(status)

    private fun json(body: JSONObject) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
}
