package app.navigation4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey as NavEventHolder

/**
 * ConsistentCopyVisibility makes copy() internal too, so outside code cannot bypass the
 * StateUpdateLambda-only public constructor.
 */
@Serializable
@ConsistentCopyVisibility
@SerialName("com.eltevio.android.navigation.Header1")
data class Header1NavKey 
@JvmOverloads
internal constructor(val topLevelNavKey: NavEventHolder? = null) : NavEventHolder {
    constructor(topLevelNavKey: ForYouRoute) : this(topLevelNavKey as NavEventHolder)

    override fun toString(): String = "Header1(topLevelNavKey=$topLevelNavKey)"
}
