package app.consent7

import app.model.AppLink
import config.AppConfig
import network.VisitorIdentity

/**
 * Two holders under one name: one hands the app's legal and service links (terms of service,
 * privacy policy, ...) to the screens that link to them, [links] reading them where the app keeps
 * them (AppLinksLoader); the other says what Adobe page hits report about the app and the visitor.
 */
class TypedHolder private constructor(private val links: () -> AppLink?, private val page: Pair<AppConfig, VisitorIdentity>?) {
    constructor(links: () -> AppLink?) : this(links, null)
    constructor(appConfig: AppConfig, identity: VisitorIdentity) : this({ null }, appConfig to identity)

    val appConfig: AppConfig get() = page!!.first
    val identity: VisitorIdentity get() = page!!.second

    fun appLinks(): AppLink? = links()
}
