/*
 * Adds a Context property for the single preferences DataStore named app_prefs.
 */
package app.flow3

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore by preferencesDataStore(name = "app_prefs")
