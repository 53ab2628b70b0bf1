/*
 * Exposes the stored email as a read-only flow; construction launches an IO coroutine that loads
 * it, so the value stays null until that load finishes.
 */
package app.email

import app.flow3.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EmailStore(val preferenceDataStore: PreferenceStore, val appScope: CoroutineScope) {
    val emailState = MutableStateFlow<String?>(null)
    val email: StateFlow<String?> = emailState

    init {
        appScope.launch(Dispatchers.IO) {
            LoadEmailAction(this@EmailStore).load()
        }
    }
}
