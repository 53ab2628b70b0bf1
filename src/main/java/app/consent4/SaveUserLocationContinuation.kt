package app.consent4

import app.core.MultiHolder
import app.flow3.PreferenceStore
import kotlinx.coroutines.CoroutineScope

/** Block that stores [location] under the "user_location" preference key. */
fun SaveUserLocationContinuation(holder: MultiHolder, location: String): suspend CoroutineScope.() -> Unit = {
    (holder.preferenceStore as PreferenceStore).setString("user_location", location)
}
