package network.model

import kotlinx.serialization.Serializable

/**
 * Every field is optional and stays null when its key is absent.
 */
@Serializable
data class StationItemDto(
    val guideId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val actions: ActionsDto? = null,
)
