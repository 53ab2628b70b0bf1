/*
 * Holds an in-memory signed-in flag next to an injected preference store.
 */
package app.session

import app.flow3.PreferenceStore
import kotlinx.coroutines.flow.MutableStateFlow

class TveSessionState(
    val preferenceDataStore: PreferenceStore
) {
    // In-memory signed-in state
    val signedIn = MutableStateFlow(false)
}
