package app.home.model

/**
 * An election calendar block of the home page: its title, the link with its label, and the rows
 * (one a state) that have at least one link.
 */
data class ElectionCalendarGroup(
    val title: String,
    val linkTitle: String,
    val link: String,
    val rows: List<ElectionCalendarRow>
) : HomeItem()
