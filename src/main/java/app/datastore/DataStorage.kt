package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking

/**
 * A wrapper around a [DataStore] which exposes a fluid, Java-friendly API for managing the data store contents.
 *
 * @param context The [Context] of the application.
 * @param name The filename of the datastore file.
 */
internal class DataStorage(
    context: Context,
    private val name: String,
) {
    /**
     * All data stored in this datastore.
     */
    @JvmSynthetic
    internal val dataStore: DataStore<Preferences> = preferencesDataStore(
        name = name,
        produceMigrations = { migrationContext -> listOf(SharedPreferencesMigration(migrationContext, name)) },
    ).getValue(context, DataStorage::dataStore)

    /**
     * Used to avoid code smells and deadlocks caused by recursive inner calls to [edit]. This value is `true` if
     * [edit] is already in-progress on the current thread. Note that this is specifically done at the thread level,
     * and *not* at the coroutines level.
     */
    @JvmSynthetic
    internal val editing: ThreadLocal<Boolean?> = ThreadLocal()

    /**
     * Edits multiple data entries atomically.
     */
    internal fun edit(editBlock: MutablePreferences.() -> Unit) {
        // Blocks the calling thread until the edit is written. A nested edit started from
        // editBlock would block this same thread again, which is why the editing flag is kept per
        // thread.
        runBlocking {
            // All changes editBlock makes are applied together in one DataStore transaction.
            editCoroutine(editBlock)
        }
    }
}
