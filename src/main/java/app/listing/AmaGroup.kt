package app.listing

import app.model.MoreEvent

/** One titled group of AMA events (upcoming, live now or previous) as the AMA screens list it. */
data class AmaGroup(
    val title: String,
    val events: List<MoreEvent>,
    val subtitle: String? = null,
)
