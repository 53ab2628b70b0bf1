/*
 * Checks, against a real preference store under Robolectric, that TveSessionRepository.saveSession
 * writes provider info that getProviderInfo reads back, and that it sets an advertising key both
 * on AdParamsProvider and in the store. It also checks that clearSession empties all of these. The
 * repository and AdParamsProvider are built on one PreferenceStore, so the assertions can read
 * stored keys directly, and the @After clear stops one test's session from reaching the next.
 */
package app.session

import ads.params.AdParamsProvider
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TveSessionRepositoryTest {

    private val store = PreferenceStore(ApplicationProvider.getApplicationContext())
    private val adParams = AdParamsProvider(store)
    private val repository = TveSessionRepository(store, adParams)

    // The preference store outlives the test: leave no session behind.
    @After
    fun clear() = runBlocking { repository.clearSession() }

    @Test
    fun savedProviderSessionReadsBackKeepsEarlierValuesAndClears() = runBlocking {
        repository.saveSession("provider-a", "Provider A", "full.png", "settings.png", "token-1", "guid-9")

        assertEquals(ProviderInfo("provider-a", "Provider A", "full.png", "settings.png"), repository.getProviderInfo().first())
        // The expected key is the lowercase hex MD5 of the auth token, two digits per byte so
        // leading zeros are kept; the same value must appear on the provider and under the store
        // key.
        val adKey = MessageDigest.getInstance("MD5").digest("token-1".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(adKey, adParams.tveProviderKey)
        assertEquals(adKey, store.getString("tve_provider_advertising_key"))

        // Null parts of a later save leave the earlier values in place.
        repository.saveSession("provider-b", null, null, null, null, null)
        // Only the non-null id replaced its earlier value; name and both images come from the
        // first save.
        assertEquals(ProviderInfo("provider-b", "Provider A", "full.png", "settings.png"), repository.getProviderInfo().first())

        repository.clearSession()
        // After clearing, provider info reads back as four empty strings rather than null, while
        // the advertising key and user guid are removed from the store.
        assertEquals(ProviderInfo("", "", "", ""), repository.getProviderInfo().first())
        assertNull(store.getString("tve_provider_advertising_key"))
        assertNull(store.getString("tve_user_guid"))
    }
}
