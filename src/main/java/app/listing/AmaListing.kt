package app.listing

import app.model.MoreEvent

/** The AMA listing: its upcoming, live and previous groups. */
data class AmaListing(
    val upcoming: AmaGroup,
    val live: AmaGroup,
    val past: AmaGroup,
) {
    /** The groups in the order the listing shows them. */
    val groups: List<AmaGroup>
        get() = listOf(upcoming, live, past)

    /** Every event of the listing, upcoming first, then live, then past. */
    val events: List<MoreEvent>
        get() = upcoming.events + live.events + past.events

    /** The previous AMAs that a past event's page lists first; null when there are none. */
    val previews: AmaGroup?
        get() = past.takeIf { it.events.isNotEmpty() }

    /** The group an event's page always lists: the upcoming AMAs. */
    val group: AmaGroup
        get() = upcoming
}
