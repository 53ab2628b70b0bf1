/*
 * Tests AccessManager.requestAccess against AccountServerStandIn. Each check builds a fresh
 * manager over the app's user source, signing in first when an email is given. The outcome is
 * either the callback running (content opens) or an Access value emitted on requestEvents (a
 * prompt). The coroutine scope and the server belong to the test instance, and both are shut down
 * after each test.
 */
package app.access

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.billing2.AccountClientHolder
import app.billing2.ProviderClientHolder
import app.billing2.Repository
import app.feed.continuation.SubscriptionRepository
import app.flow4.NetworkMonitor
import app.services.AccountServerStandIn
import app.services.goOnline
import app.user.UserStateHolder
import app.util2.AppConfig
import auth4.AuthRepository
import content.ContentMetadata2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecase.GetUserUseCase

@RunWith(RobolectricTestRunner::class)
class AccessManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Content tagged PREMIUM_CONTENT needs access. Null metadata and an empty tag set count as
     * free.
     */
    private val premium = ContentMetadata2(setOf("PREMIUM_CONTENT"))

    @After
    fun tearDown() {
        scope.cancel()
        server.stop()
    }

    /** An access manager over the app's user source, signed in as [email] when one is given. */
    private fun accessManagerFor(email: String?): AccessManager {
        // The device is put online before any request goes through the sender.
        goOnline()
        val sender = server.sender(context)
        if (email != null) {
            // Every signed-in account uses the same password, and an account is created only when
            // an email is given.
            server.addAccount(email, "secret-7")
            val auth = AuthRepository(ProviderClientHolder(sender), NetworkMonitor(context, Dispatchers.IO, AppConfig(false)))
            assertTrue(runBlocking { auth.signIn(email, "secret-7") }.isSuccess)
        }
        val getUser = GetUserUseCase(UserStateHolder(Repository(sender)), SubscriptionRepository(AccountClientHolder(sender)))
        // Every manager gets the VOD content type; the tests do not vary it.
        return AccessManager(getUser, scope).apply { contentType = ContentType.VOD }
    }

    /**
     * Races the access callback against the first requestEvents emission. Only the first
     * complete() on the deferred counts, so whichever side finishes first decides the result. The
     * collector is launched before requestAccess is called. The test fails if neither side
     * completes within 10 s.
     */
    private fun AccessManager.opens(metadata: ContentMetadata2?): Boolean = runBlocking {
        val opened = CompletableDeferred<Boolean>()
        scope.launch { requestEvents.first(); opened.complete(false) }
        requestAccess(metadata) { opened.complete(true) }
        withTimeout(10_000) { opened.await() }
    }

    /**
     * The callback throws if access is granted, so this returns only the first emitted Access.
     */
    private fun AccessManager.promptFor(metadata: ContentMetadata2?): Access = runBlocking {
        requestAccess(metadata) { error("premium content opened") }
        withTimeout(10_000) { requestEvents.first() }
    }

    @Test
    fun freeContentOpensForAnyoneAndPremiumAsksToSignInWhileSignedOut() {
        assertTrue(accessManagerFor(null).opens(null))
        assertTrue(accessManagerFor(null).opens(ContentMetadata2(emptySet<String>())))
        // While signed out, premium content does not open; the manager emits Access.ALLOWED
        // instead.
        assertEquals(Access.ALLOWED, accessManagerFor(null).promptFor(premium))
    }

    @Test
    fun premiumOpensWithAnActiveSubscriptionAndOtherwiseGoesToThePaywall() {
        // A signed-in account without a subscription gets DENIED.
        assertEquals(Access.DENIED, accessManagerFor("gus@example.test").promptFor(premium))

        // The subscription is added before accessManagerFor creates and signs in that account.
        server.addSubscription("hal@example.test", "active")
        assertTrue(accessManagerFor("hal@example.test").opens(premium))
    }
}
