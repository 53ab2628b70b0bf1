package app.services

import android.content.Context
import app.bedrock.BedrockRequestSender
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import standin.AccountStandIn
import standin.IdentityStandIn
import standin.PlayBillingStandIn

/**
 * The account server for tests: a MockWebServer that answers each call from [AccountStandIn] (accounts, OTP
 * codes, unpaid subscriptions). On [port] 8080 it is the server that the running app reaches (account_server_url).
 */
class AccountServerStandIn(port: Int = 0) : Dispatcher() {
    private val standIn = AccountStandIn()
    val server = MockWebServer().apply { dispatcher = this@AccountServerStandIn; start(port) }
    val requests get() = standIn.requests

    fun addAccount(email: String, password: String, firstName: String = "", lastName: String = "") =
        standIn.addAccount(email, password, firstName, lastName)

    /** A subscription that the test bought for [email], in [status] ("active", "expired"). */
    fun addSubscription(email: String, status: String) = standIn.addSubscription(email, status)

    /** The server checks a receipt's purchase with [store], as it asks the Play Store. */
    fun verifyPurchasesWith(store: PlayBillingStandIn) { standIn.storeOwns = store::owns }

    /** The code the server sent to [email] by its last OTP request. */
    fun otpSentTo(email: String): String? = standIn.otpSentTo(email)

    /** The account client of the app, built as the app builds it, pointed at this server. */
    fun sender(context: Context) = BedrockRequestSender().apply {
        client = AccountServices.create(context, server.url("/").toString())
    }

    fun stop() = server.shutdown()

    // On port 8080 the app's GraphQL calls arrive too: they are answered 404 and not counted as account calls.
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val response = standIn.handle(IdentityStandIn.Request(request.method!!, url.encodedPath,
            url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }, request.headers.toMap(), request.body.readUtf8()))
        return MockResponse().setResponseCode(response.code).setBody(response.body).apply {
            if (response.body.isNotEmpty()) setHeader("Content-Type", "application/json")
            response.headers.forEach { (name, value) -> addHeader(name, value) }
        }
    }
}
