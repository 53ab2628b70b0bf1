package app.session

/** The signed-in TV provider as TveSessionRepository.getProviderInfo reads it back; a missing value is "". */
data class ProviderInfo(
    val id: String,
    val name: String,
    val fullscreenLogo: String,
    val settingsLogo: String,
)
