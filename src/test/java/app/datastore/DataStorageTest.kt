/*
 * Checks DataStorage with a Robolectric context: an absent long key reads as -1, and after edit
 * writes 42 both the single-key read and the full map read return it.
 */
package app.datastore

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStorageTest {

    @Test
    fun writtenLongIsReadBackAndAbsentKeyReadsMinusOne() = runBlocking {
        val storage = DataStorage(ApplicationProvider.getApplicationContext(), "data_storage_test")
        val key = longPreferencesKey("last_refresh")
        assertEquals(-1L, storage.readLongCoroutine(key))

        storage.edit { this[key] = 42L }

        assertEquals(42L, storage.readLongCoroutine(key))
        // The whole stored map must equal this one entry, so no other key may be present in the
        // data_storage_test store.
        assertEquals(mapOf(Pair(key, 42L)), storage.readDataCoroutine())
    }
}
