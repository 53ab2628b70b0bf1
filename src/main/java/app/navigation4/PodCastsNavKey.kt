/*
 * Navigation key for the PodCasts screen holding an optional top-level key; serialization goes
 * through PodCastsNavKeySerializer instead of a generated serializer.
 */
package app.navigation4

import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable(with = PodCastsNavKeySerializer::class)
@ConsistentCopyVisibility
data class PodCastsNavKey 
@JvmOverloads
internal constructor(val topLevelNavKey: NavKey? = null) : NavKey {
    // Public construction requires a WatchTabRoute; the NavKey constructor and copy stay internal.
    constructor(topLevelNavKey: WatchTabRoute) : this(topLevelNavKey as NavKey)

    override fun toString(): String = "PodCasts(topLevelNavKey=$topLevelNavKey)"
}
