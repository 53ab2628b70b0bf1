package app.analytics

/**
 * @param userId The unique identifier for the user.
 * @param deviceId The unique identifier for the device.
 * @param userProperties Optional additional user properties.
 */
data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, String> = emptyMap()
)
