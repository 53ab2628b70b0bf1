/*
 * Looks up profiles by email through RateClientHolder over the account server's sender. A known
 * email returns the account's fields and hits the profile search path; an unknown email returns
 * null rather than failing.
 */
package app.billing2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.services.AccountServerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateClientHolderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun findsTheProfileOfAKnownEmailAndNoneForAnUnknownOne() = runBlocking {
        server.addAccount("kit@example.test", "secret-6", "Kit", "Lane")
        val profiles = RateClientHolder(server.sender(context))

        val found = profiles.getProfile("kit@example.test")
        assertEquals("kit@example.test", found!!.email)
        assertEquals("Kit", found.firstName)
        // A newly added account reports isVerified as the string "N".
        assertEquals("N", found.isVerified)
        // Each request is a pair of path and body, and the last one is the lookup just made.
        assertEquals("/v1/android/profile/search", server.requests.last().first)

        assertNull(profiles.getProfile("nobody@example.test"))
    }
}
