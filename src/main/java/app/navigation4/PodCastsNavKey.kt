package app.navigation4

import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey as NavEventHolder

@Serializable(with = PodCastsNavKeySerializer::class)
@ConsistentCopyVisibility
data class PodCastsNavKey 
@JvmOverloads
internal constructor(val topLevelNavKey: NavEventHolder? = null) : NavEventHolder {
    // Public entry point: outside this module, a key can only wrap a WatchRoute.
    constructor(topLevelNavKey: WatchTabRoute) : this(topLevelNavKey as NavEventHolder)

    override fun toString(): String = "PodCasts(topLevelNavKey=$topLevelNavKey)"
}
