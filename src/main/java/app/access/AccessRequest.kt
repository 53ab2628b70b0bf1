/*
 * Pairs content metadata with the suspend action to run once access is granted.
 */
package app.access

import content.ContentMetadata2

data class AccessRequest(
    val metadata: ContentMetadata2?,
    val onGranted: suspend () -> Unit,
)
