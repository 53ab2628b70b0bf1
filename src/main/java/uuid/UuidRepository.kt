package uuid

import app.flow3.PreferenceStore
import kotlinx.coroutines.flow.Flow

/**
 * The app's stored analytics UUID (the "uuid" preference the debug screen shows); null until one
 * is stored.
 */
class UuidRepository(preferenceStore: PreferenceStore) {
    val uuidFlow: Flow<String?> = preferenceStore.observeString("uuid")
}
