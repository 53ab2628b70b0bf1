/*
 * Holds one PreferenceStore, exposed unchanged through the read-only dataStore property.
 */
package app.feed.continuation

import app.flow3.PreferenceStore

class PreferenceStoreHolder(preferenceDataStore: PreferenceStore) {
    val dataStore: PreferenceStore = preferenceDataStore
}
