package app.consent4

/** How the consent SDK's start ended: failed (Instance) or started, with whether its banner is due. */
sealed interface ConsentResult {
    data object Instance : ConsentResult

    data class Enabled(val shouldShowBanner: Boolean) : ConsentResult
}
