package app.util2

/**
 * The privacy settings NetworkMonitor reads: whether a network counts as online before the system
 * has validated its internet access.
 */
class AppConfig(private val validationCheckSkipped: Boolean) {
    fun isValidationCheckSkipped(): Boolean = validationCheckSkipped
}
