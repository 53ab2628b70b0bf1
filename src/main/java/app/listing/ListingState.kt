package app.listing

/**
 * What the listing screen shows: loading, the loaded listing, or the error.
 */
sealed interface ListingState
