/*
 * Holds a listing's title with its page, which may be null.
 */
package app.listing

import app.wordpress.model.ListingPage

data class ListingData(

    val title: String, val listingPage: ListingPage?
)
