package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "Items" key may be absent, and then items stays null rather than empty.
 */
@Serializable
data class NetworkTuneInStations(
    @SerialName("Items") val items: List<StationItemDto>? = null,
)
