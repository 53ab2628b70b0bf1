/*
 * Renders the AMA listing as one scrolling column. The screen entry point reads the listing from
 * the view model's state flow and hands it to the content composable. For each group, the content
 * adds a divider, a header and one row per event. A row click travels back up as the clicked event
 * through the navController callback.
 */
package ama

import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.designsystem.theme.BeaconTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import app.listing.AmaGroup
import app.listing.AmaListing
import app.badge.BadgeType
import app.model.AmaStatus
import app.model.MoreEvent
import ralvalix.VideoPlaylistItem

@Composable
fun AmaListingContent(
    listing: AmaListing,
    navController: (MoreEvent) -> Unit,
    item: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Passed as content padding, so this spacing scrolls with the items instead of shrinking the
    // list's viewport.
    val contentPadding = PaddingValues(
        horizontal = BeaconTheme.spacing.horizontalPadding,
        vertical = BeaconTheme.spacing.verticalPadding,
    )

    // Background comes before systemBarsPadding, so the colour fills the area behind the system
    // bars while the items are inset from them.
    LazyColumn(
        modifier = modifier
            .testTag("ama-listing-section-id")
            .background(BeaconTheme.colors.background)
            .systemBarsPadding(),
        contentPadding = contentPadding,
    ) {
        // Groups are emitted in list order, and a group with no events adds no items at all.
        listing.groups.forEach { amaGroup ->
            addAmaListing(amaGroup) { amaItem ->
                navController(amaItem)
            }
        }
    }
}


@Composable
fun AmaListingScreen(
    navController: (MoreEvent) -> Unit,
    item: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AmaViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and reading value here makes this
    // composable recompose on each new state.
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    val listing = uiState.amaListing

    AmaListingContent(listing, navController,item,modifier)
}


@Composable
fun MainHeader(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = modifier.testTag("ama-listing-main-header-title-id"),
            text = title,
            color = BeaconTheme.colors.headerText,
            style = BeaconTheme.typography.titleStyle
        )
        // A null subtitle adds no second Text, so no empty row takes up space.
        if (subtitle != null) {
            Text(
                modifier = modifier.testTag("ama-listing-main-header-subtitle-id"),
                text = subtitle,
                color = BeaconTheme.colors.subtitleColor,
                style = BeaconTheme.typography.subtitleStyle
            )
        }
    }
}

/**
 * Adds nothing for a group whose events list is empty, so an empty group leaves neither a divider
 * nor a header behind. Otherwise it emits a divider, the group header and one playlist row per
 * event, in that order.
 */
fun LazyListScope.addAmaListing(
    amaGroup: AmaGroup,
    onItemClick: (MoreEvent) -> Unit,
) {
    val amaList = amaGroup.events
    if (amaList.isNotEmpty()) {
        item {
            HorizontalDivider()
        }
        item {
            MainHeader(title = amaGroup.title, subtitle = amaGroup.subtitle)
        }
        // Only events of type LIVE get the live badge; every other status, PAST included, shows
        // the duration badge.
        items(amaList) { amaItem ->
            VideoPlaylistItem(
                title = amaItem.title,
                subtitle = amaItem.date,
                thumbnailUrl = amaItem.thumbnail,
                duration = amaItem.duration,
                badge = if (amaItem.type == AmaStatus.LIVE) BadgeType.LIVE else BadgeType.DURATION,
                itemId = amaItem.id,
                onClick = { onItemClick(amaItem) },
            )
        }
    }
}
