/*
 * Navigation key for the AMAs screen that records which top-level key it belongs to, or null when
 * it has none.
 */
package app.navigation4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable
@ConsistentCopyVisibility
@SerialName("com.eltevio.android.navigation.AMAs")
data class AmasNavKey 
@JvmOverloads
internal constructor(val topLevelNavKey: NavKey? = null) : NavKey {
    // Public callers can build it only from a ConnectRoute; the NavKey constructor and copy stay
    // internal.
    constructor(topLevelNavKey: ConnectRoute) : this(topLevelNavKey as NavKey)

    override fun toString(): String = "AMAs(topLevelNavKey=$topLevelNavKey)"
}
