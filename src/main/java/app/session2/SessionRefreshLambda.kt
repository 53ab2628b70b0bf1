/*
 * Makes the store's secondary MatroskaWrapper fetch its settings. Any other type throws
 * ClassCastException.
 */
package app.session2

import app.consent.ConsentManager
import media.matroska.MatroskaWrapper

suspend fun refreshSession(sessionStore: ConsentManager) {
    val mkvSettings = sessionStore.secondary as MatroskaWrapper
    mkvSettings.fetchSettings()
}
