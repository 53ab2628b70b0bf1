/*
 * Holds a state name with optional senate, house and governor links.
 */
package app.home.model

data class ElectionCalendarRow(
    val stateName: String,
    val senateLink: String?,
    val houseLink: String?,
    val governorLink: String?
)
