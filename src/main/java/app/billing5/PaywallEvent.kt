package app.billing5

/**
 * One-off event of the paywall: a toast, the success screen, or a return to the main screen.
 */
sealed interface PaywallEvent {
    /** The user already holds a subscription, so the paywall closes. */
    data object ReturnToMain : PaywallEvent
}
