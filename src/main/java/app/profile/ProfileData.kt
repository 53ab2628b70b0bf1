package app.profile

import kotlinx.serialization.Serializable

/**
 * The profiles key is required; an empty list still deserializes.
 */
@Serializable
data class ProfileData(
    val profiles: List<Profile2>,
)
