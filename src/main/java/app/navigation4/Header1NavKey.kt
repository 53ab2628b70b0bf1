/*
 * Navigation key for the Header1 screen that records which top-level key it belongs to, or null
 * when it has none.
 */
package app.navigation4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable
@ConsistentCopyVisibility
@SerialName("com.eltevio.android.navigation.Header1")
data class Header1NavKey 
@JvmOverloads
internal constructor(val topLevelNavKey: NavKey? = null) : NavKey {
    // Public callers can build it only from a ForYouRoute; the NavKey constructor and copy stay
    // internal.
    constructor(topLevelNavKey: ForYouRoute) : this(topLevelNavKey as NavKey)

    override fun toString(): String = "Header1(topLevelNavKey=$topLevelNavKey)"
}
