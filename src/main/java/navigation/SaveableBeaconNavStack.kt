package navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable form of a [NavState]: its root list and its top-level stacks.
 */
@Serializable
@SerialName("com.eltevio.android.core.navigation.SaveableBeaconNavStack")
data class SaveableBeaconNavStack(
    val rootList: List<NavKey>,
    val topLevelMap: Map<NavKey, List<NavKey>>,
)
