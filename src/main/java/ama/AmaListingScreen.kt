package ama

import app.flow.collectAsUiState
import app.designsystem.theme.BeaconTheme
import app.navigation4.NavGraphAction
import app.item.AmaListingItem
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
import app.model.AmaItem
import ama.LazyItemContent

@Composable
fun AmaListingContent(
    listing: AmaListing,
    navController: NavGraphAction,
    item: AmaListingItem,
    modifier: Modifier = Modifier,
) {
    val contentPadding = PaddingValues(
        horizontal = BeaconTheme.spacing().horizontalPadding,
        vertical = BeaconTheme.spacing().verticalPadding,
    )

    // systemBarsPadding keeps the list clear of the system bars. contentPadding sits inside the
    // scrolling area, so the first and last rows are inset but still scroll under the edges.
    LazyColumn(
        modifier = modifier
            .testTag("ama-listing-section-id")
            .background(BeaconTheme.colors().backgroundColor())
            .systemBarsPadding(),
        contentPadding = contentPadding,
    ) {
        // Groups are laid out in listing order, each adding a divider, a header and its rows. A
        // click navigates with this screen's item and the clicked entry.
        listing.groups.forEach { amaGroup ->
            addAmaListing(amaGroup) { amaItem ->
                navController.navigate(item, amaItem)
            }
        }
    }
}


@Composable
fun AmaListingScreen(
    navController: NavGraphAction,
    item: AmaListingItem,
    modifier: Modifier = Modifier,
    viewModel: AmaViewModel = hiltViewModel()
) {
    val uiState = viewModel.state.collectAsUiState().value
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
            color = BeaconTheme.colors().titleColor(),
            style = BeaconTheme.typography().headerTitle
        )
        // A null subtitle omits the second line entirely rather than rendering empty text.
        if (subtitle != null) {
            Text(
                modifier = modifier.testTag("ama-listing-main-header-subtitle-id"),
                text = subtitle,
                color = BeaconTheme.colors().subtitleColor(),
                style = BeaconTheme.typography().headerSubtitle
            )
        }
    }
}

fun LazyListScope.addAmaListing(
    amaGroup: AmaGroup,
    onItemClick: (AmaItem) -> Unit,
) {
    val amaList = amaGroup.items
    // An empty group emits nothing, so there is no divider or header without rows under it.
    if (amaList.isNotEmpty()) {
        item {
            HorizontalDivider()
        }
        item {
            MainHeader(title = amaGroup.title, subtitle = amaGroup.subtitle)
        }
        items(amaList) { amaItem ->
            LazyItemContent(amaItem, onItemClick)
        }
    }
}
