package app.auth4

import app.services.ApiEndpoint

/**
 * The path segments of [pathTemplate] with {clientId} and {userId} filled in (the same helper as
 * ConsentUtils.resolvePathTemplate, which stays out with that merged class).
 */
fun resolvePathTemplate(pathTemplate: ApiEndpoint, clientId: String, userId: String = "") =
    pathTemplate.path.split('-').map {
        when (it) {
            "{clientId}" -> clientId
            "{userId}" -> userId
            else -> it
        }
    }
