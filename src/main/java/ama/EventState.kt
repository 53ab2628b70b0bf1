/*
 * Defines the screen state that AmaViewModel holds and AmaScreen reads, and builds its default
 * listing of upcoming, live and past AMAs with times set relative to when the listing is built.
 * All groups are passed the same instant through withStatus. Ids must stay unique across the
 * groups, because AmaScreen takes the first id match.
 */
package ama

import cache.createCountdownItem
import cache.formatIsoTimestamp
import app.events2.withStatus
import app.listing.AmaGroup
import app.listing.AmaListing
import app.model.AmaStatus
import app.model.MoreEvent
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

/**
 * Each EventState built with defaults calls mockAmaListing again, so two default states hold
 * listings stamped at slightly different moments. commentsCount fills every comments-button text,
 * and showEndedOverlay greys the player and adds overlay text for past events.
 */
data class EventState(
    val selectedEvent: MoreEvent? = null,
    val amaListing: AmaListing = mockAmaListing(),
    val commentsCount: Int = 0,
    val showEndedOverlay: Boolean = false,
)

@OptIn(ExperimentalTime::class)
private fun mockAmaListing(): AmaListing {
    // mock basic items
    val upcomingItems = listOf(
        createCountdownItem(
            id = "1197056",
            status = AmaStatus.UPCOMING,
            startTime = formatIsoTimestamp(2.minutes),
            endTime = formatIsoTimestamp(2.minutes + 32.minutes),
            isCommentsOpen = true
        ),
        createCountdownItem(
            id = "1197057",
            status = AmaStatus.UPCOMING,
            startTime = formatIsoTimestamp(49.minutes),
            endTime = formatIsoTimestamp(49.minutes + 17.minutes),
            isCommentsOpen = true
        ),
        createCountdownItem(
            "1197068",
            AmaStatus.UPCOMING,
            startTime = formatIsoTimestamp(6.hours),
            endTime = formatIsoTimestamp(6.hours + 22.minutes),
            isCommentsOpen = true
        ),
        createCountdownItem(
            "1197058", status = AmaStatus.UPCOMING,
            startTime = formatIsoTimestamp(1.days + 4.hours),
            endTime = formatIsoTimestamp(1.days + 4.hours + 12.minutes),
            isCommentsOpen = true
        ),
        createCountdownItem(
            "1197067",
            AmaStatus.UPCOMING,
            startTime = formatIsoTimestamp(7.days),
            endTime = formatIsoTimestamp(7.days + 18.minutes),
            isCommentsOpen = true
        ),
    )
    val upcoming = AmaGroup(
        title = "Upcoming AMAs",
        events = upcomingItems
    )
    /**
     * The single live item started 5 minutes ago and ends 17 minutes ahead.
     */
    val liveItems = listOf(
        createCountdownItem(
            id = "1197059",
            status = AmaStatus.LIVE,
            startTime = formatIsoTimestamp((-5).minutes),
            endTime = formatIsoTimestamp(17.minutes),
            isCommentsOpen = true
        )
    )
    val liveNow = AmaGroup(
        title = "Live now",
        events = liveItems
    )


    /**
     * Past items run most recent first by end: 5 and 25 minutes, 6 hours, and 1, 19 and 24 days
     * ago. All have comments closed, so AmaScreen shows the closed counter text for them. The
     * start is the end minus the length, for example −25 − 14 = 39 minutes ago.
     */
    val previousItems = listOf(
        createCountdownItem(
            id = "1197066",
            status = AmaStatus.PAST,
            startTime = formatIsoTimestamp((-15).minutes),
            endTime = formatIsoTimestamp((-5).minutes),
            isCommentsOpen = false
        ),

        createCountdownItem(
            id = "1197060",
            status = AmaStatus.PAST,
            startTime = formatIsoTimestamp((-25).minutes - 14.minutes),
            endTime = formatIsoTimestamp((-25).minutes),
            isCommentsOpen = false
        ),

        createCountdownItem(
            id = "1197061",
            status = AmaStatus.PAST,
            startTime = formatIsoTimestamp((-6).hours - 9.minutes),
            endTime = formatIsoTimestamp((-6).hours),
            isCommentsOpen = false
        ),

        createCountdownItem(
            id = "1197062",
            status = AmaStatus.PAST,
            startTime = formatIsoTimestamp((-1).days - 16.minutes),
            endTime = formatIsoTimestamp((-1).days),
            isCommentsOpen = false
        ),

        createCountdownItem(
            id = "1197063",
            status = AmaStatus.PAST,
            startTime = formatIsoTimestamp((-19).days - 25.minutes),
            endTime = formatIsoTimestamp((-19).days),
            isCommentsOpen = false
        ),

        createCountdownItem(
            id = "1197064",
            status = AmaStatus.PAST,
            startTime = formatIsoTimestamp((-24).days - 16.minutes),
            endTime = formatIsoTimestamp((-24).days),
            isCommentsOpen = false
        ),
    )
    val previous = AmaGroup(
        title = "Previous AMAs",
        events = previousItems
    )
    val mergedEvents = upcomingItems + liveItems + previousItems
    /**
     * The clock is read once, so every group is evaluated against the same moment.
     */
    val now = Clock.System.now()
    return AmaListing(
        upcoming = withStatus(upcoming, now),
        live = withStatus(liveNow, now),
        past = withStatus(previous, now)
    )
}
