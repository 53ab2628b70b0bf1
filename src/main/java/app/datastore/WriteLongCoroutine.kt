/*
 * Writes one Long entry through a single atomic data store edit, which returns the updated
 * preferences.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

internal suspend fun DataStorage.writeLongCoroutine(
    key: Preferences.Key<Long>,
    value: Long?,
) = dataStore.edit { preferences ->
    // A null value removes the entry.
    if (value != null) {
        preferences[key] = value
    } else {
        preferences.remove(key)
    }
}
