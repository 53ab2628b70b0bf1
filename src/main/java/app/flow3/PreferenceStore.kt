/*
 * Reads and writes string, boolean and int entries by name in the app_prefs DataStore. Setters and
 * remove run edit transactions, and the one-shot getters take the first data snapshot. The observe
 * methods return flows that replace a read error with empty preferences and skip repeated values.
 */
package app.flow3

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class PreferenceStore(private val context: Context) {

    suspend fun setString(key: String, value: String) {
        val preferenceKey = stringPreferencesKey(key)
        context.dataStore.edit { it[preferenceKey] = value }
    }

    suspend fun getString(key: String): String? {
        val preferenceKey = stringPreferencesKey(key)
        // first() takes the current snapshot and stops collecting; a missing key gives null.
        return context.dataStore.data.map { it[preferenceKey] }.first()
    }

    suspend fun setBoolean(key: String, value: Boolean) {
        val preferenceKey = booleanPreferencesKey(key)
        context.dataStore.edit { it[preferenceKey] = value }
    }

    suspend fun getBoolean(key: String): Boolean {
        val preferenceKey = booleanPreferencesKey(key)
        // A missing key yields false, so unset and stored false look the same to callers.
        return context.dataStore.data.first()[preferenceKey] ?: false
    }

    fun observeBoolean(key: String): Flow<Boolean> {
        val preferenceKey = booleanPreferencesKey(key)
        // After a read failure, catch emits empty preferences once, so observers see the default
        // and the flow then completes.
        return context.dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { it[preferenceKey] ?: false }
            .distinctUntilChanged()
    }

    suspend fun remove(key: String) {
        val preferenceKey = stringPreferencesKey(key)
        // Removing a key that is not present leaves the stored preferences unchanged.
        context.dataStore.edit {
            it.remove(preferenceKey)
        }
    }

    suspend fun setInt(key: String, value: Int) {
        val preferenceKey = intPreferencesKey(key)
        context.dataStore.edit { it[preferenceKey] = value }
    }

    suspend fun getInt(key: String): Int? {
        val preferenceKey = intPreferencesKey(key)
        return context.dataStore.data.map { it[preferenceKey] }.first()
    }

    fun observeString(key: String): Flow<String?> {
        val preferenceKey = stringPreferencesKey(key)
        return context.dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { it[preferenceKey] }
            .distinctUntilChanged()
    }
}
