/*
 * Top-level search response: profile data plus a success flag, serialized by
 * SearchProfileResponseSerializer.
 */
package app.profile

import kotlinx.serialization.Serializable

@Serializable(with = SearchProfileResponseSerializer::class)
data class SearchProfileResponse(
    val profileData: ProfileData,
    val success: Boolean,
)
