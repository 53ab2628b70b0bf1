package app.profile

import kotlinx.serialization.Serializable

/**
 * Gender given on a profile.
 */
@Serializable
enum class ContentUpdateLambda { PREFER_NOT_TO_SAY }
