/*
 * A ListingState for a loaded listing, wrapping its title and page.
 */
package app.listing

data class ListingSuccess(val data: ListingData) : ListingState
