/*
 * A ListingState for a failed listing, carrying the throwable that caused it.
 */
package app.listing

data class ListingError(val throwable: Throwable) : ListingState
