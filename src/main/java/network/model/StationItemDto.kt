/*
 * One station entry with five optional fields mapped to capitalized keys; each field defaults to
 * null when its key is absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = StationItemDtoSerializer::class)
data class StationItemDto(
    @SerialName("GuideId") val guideId: String? = null,
    @SerialName("Title") val title: String? = null,
    @SerialName("Subtitle") val subtitle: String? = null,
    @SerialName("Image") val image: String? = null,
    @SerialName("Actions") val actions: ActionsDto? = null
)
