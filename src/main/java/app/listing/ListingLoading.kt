package app.listing

/**
 * The listing is loading.
 */
data object ListingLoading : ListingState
