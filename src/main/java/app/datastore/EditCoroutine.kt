/*
 * Runs the block inside one atomic DataStore edit and returns the resulting preferences, flagging
 * the current thread as editing so that a nested call on it throws at once.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

internal suspend fun DataStorage.editCoroutine(
    editBlock: (MutablePreferences) -> Unit
): Preferences {
    if (editing.get() == true) {
        error(
            """
            |Don't call JavaDataStorage.edit() from within an existing edit() callback.
            |This causes deadlocks, and is generally indicative of a code smell.
            |Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. """
                .trimMargin(),
        )
    }

    editing.set(true)
    try {
      return dataStore.edit { editBlock(it) }
    } finally {
      // Done in finally so that a throwing block doesn't leave the thread flagged and block later
      // edits.
      editing.set(false)
    }
}
