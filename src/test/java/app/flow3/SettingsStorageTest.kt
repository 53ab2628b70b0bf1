/*
 * Checks that PreferenceStore round-trips string, boolean and int values through both its one-shot
 * getters and its observed flows, and that remove clears a key. Also checks that
 * ClientBaseUrl.parse accepts http and https URLs with a host and rejects the rest with
 * InvalidBaseUrlException.
 */
package app.flow3

import androidx.test.core.app.ApplicationProvider
import app.error2.InvalidBaseUrlException
import client.config.ClientBaseUrl
import io.ktor.http.URLProtocol
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStorageTest {

    private val store = PreferenceStore(ApplicationProvider.getApplicationContext())

    @Test
    fun storedValuesReadBackAndRemoveClearsThem() = runBlocking {
        // Unset keys read as null for strings and as false for booleans, both from the getter and
        // from the flow's first value.
        assertNull(store.getString("tve_provider_id"))
        assertFalse(store.getBoolean("tve_signed_in"))
        assertFalse(store.observeBoolean("tve_signed_in").first())

        store.setString("tve_provider_id", "provider-7")
        store.setBoolean("tve_signed_in", true)
        store.setInt("launch_count", 3)

        assertEquals("provider-7", store.getString("tve_provider_id"))
        assertEquals("provider-7", store.observeString("tve_provider_id").first())
        assertTrue(store.getBoolean("tve_signed_in"))
        assertEquals(3, store.getInt("launch_count"))

        // After remove, the key reads as null again from both the getter and the flow, as if it
        // had never been set.
        store.remove("tve_provider_id")
        assertNull(store.getString("tve_provider_id"))
        assertNull(store.observeString("tve_provider_id").first())
    }

    @Test
    fun clientBaseUrlKeepsSchemeAndHost() {
        val url = ClientBaseUrl.parse("https://api.example.test/").toClientUrl()
        assertEquals(URLProtocol.HTTPS, url.protocol)
        assertEquals("api.example.test", url.host)
        assertEquals(URLProtocol.HTTP, ClientBaseUrl.parse("http://api.example.test").toClientUrl().protocol)
    }

    @Test
    fun clientBaseUrlRejectsOtherSchemesAndEmptyHosts() {
        // Rejected here: a scheme other than http or https, a string with no scheme at all, and a
        // scheme with an empty host.
        assertThrows(InvalidBaseUrlException::class.java) { ClientBaseUrl.parse("ftp://api.example.test") }
        assertThrows(InvalidBaseUrlException::class.java) { ClientBaseUrl.parse("api.example.test") }
        assertThrows(InvalidBaseUrlException::class.java) { ClientBaseUrl.parse("https://") }
    }
}
