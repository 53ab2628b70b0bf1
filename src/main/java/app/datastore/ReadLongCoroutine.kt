/*
 * Reads one Long entry from the current snapshot, returning -1 when the key is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

internal suspend fun DataStorage.readLongCoroutine(
    key: Preferences.Key<Long>,
): Long = dataStore.data.first()?.get(key) ?: -1L
