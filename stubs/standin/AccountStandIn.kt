// Stand-in for the app's account server (account_server_url: sign-in, registration, password reset, OTP, profile search, sign-out, subscriptions and their receipts) in runs and tests: keeps accounts, OTP codes and subscriptions in memory and answers each request from what it was asked; its billing answers unpaid.
package standin

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Accounts exist only once one is registered (through the app or [addAccount]); sign-in checks the password given
 * at registration; a malformed email is refused as the server would. A user has a subscription only when one is
 * added ([addSubscription]) or a receipt is sent for a purchase that the store was paid for.
 */
class AccountStandIn {

    class Response(val code: Int, val body: String, val headers: Map<String, String> = emptyMap())

    /** The account calls received, in order: path to JSON body. */
    val requests = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
    private val accounts = mutableMapOf<String, JSONObject>()
    private val otpCodes = mutableMapOf<String, String>()
    private val subscriptions = mutableMapOf<String, JSONArray>()

    /** The store's answer whether it was paid for a purchase token (Play's purchases API); by default it was paid for none. */
    var storeOwns: (String) -> Boolean = { false }

    fun addAccount(email: String, password: String, firstName: String = "", lastName: String = "") {
        accounts[email] = JSONObject().put("email", email).put("password", password)
            .put("first_name", firstName).put("last_name", lastName)
    }

    /** A subscription bought for [email], in [status] ("active", "expired"). */
    fun addSubscription(email: String, status: String) {
        subscriptions.getOrPut(email) { JSONArray() }.put(
            JSONObject().put("subscription_id", "sub-${subscriptions.getValue(email).length()}")
                .put("product_name", "Premium").put("subscription_status", status),
        )
    }

    /** The code the server sent to [email] by its last OTP request. */
    @Synchronized
    fun otpSentTo(email: String): String? = otpCodes[email]

    /** The account whose access token (as sign-in, registration and OTP sign-in issue it) is [token], if any. */
    @Synchronized
    fun accountOf(token: String?): JSONObject? = accounts.values.firstOrNull { "token-${userId(it.getString("email"))}" == token }

    /** Whether [path] is one of the account server's (its REST API lives under /v1/). */
    fun serves(path: String) = path.startsWith("/v1/")

    @Synchronized
    fun handle(request: IdentityStandIn.Request): Response {
        val path = request.path
        val body = request.body.takeIf { it.isNotBlank() }?.let(::JSONObject)
        if (serves(path)) requests += path to body
        val email = body?.optString("email").orEmpty()
        return when {
            path.endsWith("/auth/signin") -> {
                val account = accounts[email]
                if (account == null || account.getString("password") != body?.optString("password")) {
                    error(401, "Invalid email or password")
                } else {
                    access(account, mapOf("Set-Cookie" to "sid=${email.hashCode()}"))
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
            path.endsWith("/subscriptions") || path.endsWith("/receipts") -> {
                val token = request.headers.entries.firstOrNull { it.key.equals("x-auth-token", true) }?.value
                val account = accountOf(token)
                if (account == null || !path.contains(userId(account.getString("email")))) error(401, "Authentication required")
                else if (path.endsWith("/subscriptions")) json(JSONObject().put("subscriptions", subscriptions[account.getString("email")] ?: JSONArray()))
                else receipt(account.getString("email"), body)
            }
            else -> Response(404, "")
        }
    }

    /** A store purchase's receipt: the store is asked whether it was paid ([storeOwns]); only then is the subscription active. */
    private fun receipt(email: String, body: JSONObject?): Response {
        val token = body?.optJSONObject("purchase_data")?.optJSONObject("transactionDetails")?.optString("purchaseToken").orEmpty()
        if (!storeOwns(token)) return error(400, "The store has no payment for this purchase")
        addSubscription(email, "active")
        return json(JSONObject().put("message", "Subscription active"))
    }

    private fun String.isWellFormed() = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(this)

    private fun userId(email: String) = "user-${Math.floorMod(email.hashCode(), 1_000_000)}"

    private fun access(account: JSONObject, headers: Map<String, String> = emptyMap()): Response {
        val email = account.getString("email")
        return json(
            JSONObject().put(
                "data",
                JSONObject().put("user_id", userId(email)).put("email", email)
                    .put("access_token", "token-${userId(email)}").put("email_verified", false)
                    .put("first_name", account.optString("first_name")).put("last_name", account.optString("last_name")),
            ).put("success", true),
            headers = headers,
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
        status,
    )

    private fun json(body: JSONObject, code: Int = 200, headers: Map<String, String> = emptyMap()) = Response(code, body.toString(), headers)
}
