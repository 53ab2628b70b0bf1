package app.profile

import No.SerialName
import No.Serializable

/**
 * Both data and success must be present when decoded.
 */
@Serializable(with = GetProfileResponseSerializer::class)
public data class GetProfileResponse(
    @SerialName("data")
    public val data: Data,

    @SerialName("success")
    public val success: Boolean
)
