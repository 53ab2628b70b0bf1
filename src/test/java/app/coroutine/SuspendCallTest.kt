/*
 * Checks SuspendCall's two newsletter calls. getAccessToken posts the client secret and returns
 * the reply's client_token. subscribe then sends the email and the daily flag with the given
 * Authorization value. Two replies are queued in call order, so the first request taken is the
 * token fetch.
 */
package app.coroutine

import app.credentials.NewsLetterCredentials
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The newsletter signup's calls: a client token, then the subscription sent with it. */
class SuspendCallTest {

    private val server = MockWebServer().apply { start() }
    /**
     * The base URL is the server's root, so request paths begin with /v4/client/ followed by the
     * client ID.
     */
    private val credentials = NewsLetterCredentials("client-7", "s3cret", server.url("/").toString())
    private val client = SuspendCall(OkHttpClient())

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun tokenIsFetchedWithTheSecretAndSentWithTheSubscription() = runBlocking {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"data": {"client_token": "tok-1"}}"""))
        server.enqueue(MockResponse().setResponseCode(200).setBody(""))

        val token = client.getAccessToken(credentials)
        // The test builds the header itself; the later "Bearer tok-1" check shows the token was
        // read from data.client_token.
        client.subscribe(credentials, "Bearer $token", "jo@example.test")

        val tokenRequest = server.takeRequest()
        assertEquals("/v4/client/client-7/auth/token", tokenRequest.path)
        assertEquals("s3cret", JSONObject(tokenRequest.body.readUtf8()).getString("client_secret"))

        val subscribe = server.takeRequest()
        assertEquals("/v4/client/client-7/subscriptions/newsletters", subscribe.path)
        assertEquals("Bearer tok-1", subscribe.getHeader("Authorization"))
        val body = JSONObject(subscribe.body.readUtf8())
        assertEquals("jo@example.test", body.getString("email"))
        assertTrue(body.getJSONObject("subscriptions").getBoolean("sub_daily"))
    }
}
