/*
 * Renders a provider search screen: a close button and a search field bound to the view model's
 * query, a divider, and then either a grouped, lettered results list or an error message,
 * depending on the view model's dialog state. The screen reads two flows from the view model,
 * searchQueryFlow and dialogStateFlow. Typing, clearing, closing and provider clicks are passed
 * out through callbacks and are not written back to the view model here. While the query is
 * non-empty, an accessibility announcement reports either the number of results or that there are
 * none.
 */
@file:JvmName("SellaLixSearchScreenKt")

package app.ui.dispatch

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.sellalix.data.SellaLixGroup
import app.util4.TalkBackAnnouncement
import designsystem.component.TextField
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * Shown for the ProvidersError state: a fixed English message centered in all the available space.
 */
@Composable
fun ErrorContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = "Failed to load providers")
    }
}

@Composable
fun SuccessContent(
    state: Success,
    onProviderClick: (String) -> Unit,
) {
    // Flattens every group into one lazy list. Each provider's providerSelectedId is its item key,
    // so ids must be unique across all groups, because the lazy list does not accept duplicate
    // keys.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("tv-provider-search-results-list-id"),
        contentPadding = PaddingValues(vertical = Spacing.medium)
    ) {
        @Suppress("UNCHECKED_CAST")
        (state.data.filteredSellaLix as List<SellaLixGroup>).forEach { group ->
            items(
                items = group.providers,
                key = { provider -> provider.providerSelectedId }
            ) { provider ->
                val isFirst = group.providers.first() == provider
                // showLetter is true only for the provider equal to the first entry of its group,
                // so each section letter is drawn once, above the start of its group.
                TvProviderListItem(
                    sectionLetter = group.sectionLetter,
                    name = provider.providerName,
                    showLetter = isFirst,
                    onClick = { onProviderClick(provider.providerSelectedId) }
                )
            }
        }
    }
}

/**
 * One result row, split by weight into a narrow letter column (0.1) and a wide name column (0.9).
 */
@Composable
fun TvProviderListItem(
    sectionLetter: String,
    name: String,
    showLetter: Boolean,
    onClick: () -> Unit,
) {
    // The tag suffix is a slug of the name: it is lowercased, each run of characters outside a-z
    // and 0-9 becomes one hyphen, and hyphens at either end are trimmed. For example, "My TV+ Box"
    // becomes "my-tv-box".
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("tv-provider-search-result-item-id-%s".format(name.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')))
            .clickable(onClick = onClick)
            .padding(
                start = Spacing.mainMargin,
                top = Spacing.xxSmall,
                end = Spacing.mainMargin,
                bottom = Spacing.mainMargin
            ),
        verticalAlignment = Alignment.Top
    ) {
        // Section letter
        Box(
            modifier = Modifier.weight(0.1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // The letter Box is laid out even when it is empty, so names in rows without a letter
            // stay aligned with names in rows that have one.
            if (showLetter) {
                Text(
                    text = sectionLetter,
                    style = MaterialTheme.typography.titleSmall,
                    color = AppColors.textPrimary,
                    modifier = Modifier.testTag("tv-provider-search-section-letter-id-%s".format(sectionLetter.lowercase()))
                )
            }
        }

        // Provider name
        Text(
            text = name,
            modifier = Modifier.weight(0.9f),
            style = MaterialTheme.typography.titleSmall.copy(
                fontWeight = FontWeight.SemiBold
            ),
            color = AppColors.textPrimary
        )
    }
}

@Composable
fun SellaLixSearchScreen(
    modifier: Modifier,
    actionInvoker: () -> Unit,
    onQueryChange: (String) -> Unit,
    onProviderClick: (String) -> Unit,
    onSignIn: () -> Unit,
    onRetry: () -> Unit,
    viewModel: SellaLixViewModel = hiltViewModel()
) {
    val searchQuery by viewModel.searchQueryFlow.collectAsState()
    val uiState by viewModel.dialogStateFlow.collectAsState()

    // Recomputed only when uiState changes. Any state other than Success counts as zero results.
    val resultsCount = remember(uiState) {
        when (val s = uiState) {
            is Success -> s.data.totalSellaLixCount
            else -> 0 // ProvidersError
        }
    }

    // There is no announcement while the query is empty. A count of zero or less selects the
    // no-results string. Otherwise the count is formatted into the results string: a query of "ab"
    // with 3 matches announces the count 3.
    val announcementMessage = if (searchQuery.isNotEmpty()) {
        if (resultsCount <= 0) {
            stringResource(id = R.string.screen_search_no_results)
        } else {
            stringResource(R.string.screen_search_results_count, resultsCount)
        }
    } else null

    // Called only when a message exists. The key pairs the query with the count.
    if (announcementMessage != null) TalkBackAnnouncement(
        text = announcementMessage,
        key = Pair(searchQuery, resultsCount),
        0L
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val searchHint = stringResource(id = R.string.search)

        Row(modifier = Modifier.padding(Spacing.mainMargin), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = actionInvoker) { Icon(Icons.Default.Close, contentDescription = "Cancel", tint = AppColors.iconTint) }
            // Clearing the field sends an empty string through onQueryChange, the same callback
            // that typing uses. The field always displays searchQuery from the view model.
            TextField(
                modifier = Modifier.weight(1f),
                value = searchQuery,
                onValueChange = onQueryChange,
                onValueClear = { onQueryChange("") },
                label = searchHint,
                containerTag = "tv-provider-search-field-id",
            )
        }

        HorizontalDivider(
            thickness = 1.dp,
            color = AppColors.divider
        )

        when (val s = uiState) {
            is Success -> {
                // A Success whose hasResults is false draws nothing below the divider. The
                // announcement above still reports no results.
                if (s.data.hasResults) {
                    SuccessContent(
                        state = s,
                        onProviderClick = { providerId -> onProviderClick(providerId) }
                    )
                }
            }
            is ProvidersError -> {
                ErrorContent()
            }
        }
    }
}
