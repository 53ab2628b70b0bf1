package app.profile

import kotlinx.serialization.Serializable

/**
 * Gender given on a profile.
 */
@Serializable
enum class Gender { PREFER_NOT_TO_SAY }
