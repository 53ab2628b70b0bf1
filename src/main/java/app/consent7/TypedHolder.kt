package app.consent7

import app.model.AppLink

/**
 * Hands the app's legal and service links (terms of service, privacy policy, ...) to the screens
 * that link to them; [links] reads them where the app keeps them (AppLinksLoader).
 */
class TypedHolder(private val links: () -> AppLink?) {
    fun buildAdChoicesInfo(): AppLink? = links()
}
