/*
 * Navigation key for the Shorts screen that records which top-level key it belongs to, or null
 * when it has none.
 */
package app.navigation4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable
@ConsistentCopyVisibility
@SerialName("com.eltevio.android.navigation.Shorts")
data class ShortsNavKey 
@JvmOverloads
internal constructor(val topLevelNavKey: NavKey? = null) : NavKey {
    // Like PodCastsNavKey, public callers can attach it only to a WatchTabRoute; copy stays
    // internal.
    constructor(topLevelNavKey: WatchTabRoute) : this(topLevelNavKey as NavKey)

    override fun toString(): String = "Shorts(topLevelNavKey=$topLevelNavKey)"
}
