package app.navigation4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey as NavEventHolder

@Serializable
@ConsistentCopyVisibility
@SerialName("com.eltevio.android.navigation.AMAs")
data class AmasNavKey 
@JvmOverloads
internal constructor(val topLevelNavKey: NavEventHolder? = null) : NavEventHolder {
    constructor(topLevelNavKey: ConnectRoute) : this(topLevelNavKey as NavEventHolder)

    override fun toString(): String = "AMAs(topLevelNavKey=$topLevelNavKey)"
}
