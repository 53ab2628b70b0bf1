package app.access

/**
 * What a screen is asked to do when content can't be opened yet: ALLOWED once signed in (the
 * screen opens sign-in), DENIED without a subscription (the screen opens the paywall), OTHER the
 * screen's own handling.
 */
enum class Access { ALLOWED, DENIED, OTHER }
