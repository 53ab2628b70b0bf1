/*
 * HomeItem wrapping a list whose entries may each be null.
 */
package app.home.model

data class ListingTopGroup(
    val items: List<ListingItem?>
) : HomeItem()
