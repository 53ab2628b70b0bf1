package app.auth

/** Where a screen sends a user who lacks access: sign-in or the paywall. */
sealed interface ScreenEvent

data object LoginEvent : ScreenEvent

data object PaywallEvent : ScreenEvent
