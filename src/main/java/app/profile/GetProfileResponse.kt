/*
 * Response envelope pairing a Data payload with a success flag, both handled by
 * GetProfileResponseSerializer.
 */
package app.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GetProfileResponseSerializer::class)
public data class GetProfileResponse(
    @SerialName("data")
    public val data: Data,

    @SerialName("success")
    public val success: Boolean
)
