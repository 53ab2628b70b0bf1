/*
 * Holds one PreferenceStore instance for callers that need the preference store.
 */
package app.preference

import app.flow3.PreferenceStore

class PreferenceStoreHolder(
    val preferenceDataStore: PreferenceStore
)
