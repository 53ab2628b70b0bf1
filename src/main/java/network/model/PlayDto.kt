/*
 * Two optional flags read from IsLive and CanCast; each is null when its key is absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PlayDtoSerializer::class)
public data class PlayDto(
    @SerialName("IsLive")
    val isLive: Boolean? = null,
    @SerialName("CanCast")
    val canCast: Boolean? = null,
)
