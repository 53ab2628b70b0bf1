package app.shorts2

/**
 * Loading state of the shorts feed.
 */
sealed class ShortsStatus
