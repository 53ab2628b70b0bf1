/*
 * Renders a screen for picking a TV provider: a scaffold with a settings-driven top bar and a
 * body, plus a search bar, an error view and a grid of provider logo tiles. SellaLixScreen
 * collects UI state and the current selection from AuthViewModel. When the selection is non-null,
 * it hands the selection to the navigation callback and then tells the view model that the
 * navigation was handled. SellaLixGrid chooses spacing by whether the window counts as a tablet
 * and groups providers into rows. It then renders each row with a centred, spacer-padded layout on
 * tablets or an equal-weight layout on phones. Every tile reports a tap by passing its own
 * provider to onProviderClick.
 */
@file:JvmName("SellaLixScreenKt")

package app.ui.dispatch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.navigation4.SettingsActionInvoker
import app.sellalix.data.TvProviderInfo
import app.sellalix.navigation.NavigationEvent
import app.ui.error.errorComponent
import app.designsystem.layout.rememberWindowInfo
import app.util6.ListUtils
import designsystem.component.Image
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * Centres the shared error component in all available space; the message is a literal string, not
 * a string resource.
 */
@Composable
fun ErrorContent() {
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        errorComponent("Failed to load providers", Modifier)
    }
}

@Composable
fun SearchBar(onClick: () -> Unit) {
    // The whole pill-shaped box takes the click, so a tap on the icon, the hint text or the
    // padding all fire onClick; no text is entered here.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(
            color = AppColors.searchBarBackground,
            shape = RoundedCornerShape(28.dp)
        )
        .clickable(onClick = onClick), contentAlignment = Alignment.TopStart) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.medium, vertical = Spacing.xxSmall), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Default.Search, contentDescription = "Search", tint = AppColors.iconTint)
            Text(text = stringResource(R.string.search_providers), modifier = Modifier.padding(start = Spacing.medium, top = Spacing.small, end = Spacing.large, bottom = Spacing.small), color = AppColors.titleColor, style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold))
        }
    }
}

/**
 * The tile keeps a 2.5:1 width-to-height ratio, so its height follows the width set by the
 * caller's modifier; for example, a tile 250dp wide is 100dp tall.
 */
@Composable
fun TvProviderItem(item: TvProviderInfo, onClick: () -> Unit, modifier: Modifier) {
    Box(
        modifier = modifier
            .aspectRatio(2.5f)
            .background(color = AppColors.tileBackground, shape = RoundedCornerShape(4.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // ContentScale.Fit keeps the whole logo visible inside the padded area; a null logoUrl is
        // passed on as an empty string.
        Image(
            url = item.logoUrl ?: "",
            contentDescription = "${item.name} logo",
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Spacing.medium, vertical = Spacing.xSmall),
            contentScale = ContentScale.Fit,
            backgroundColor = Color.Transparent
        )
    }
}

/**
 * The grid uses this row layout only on tablets, but it also supports a non-tablet mode where
 * tiles take a fixed fraction of the width instead of a weight.
 */
@Composable
fun TvProviderSingleItem(
    modifier: Modifier,
    rowIndex: Int,
    isTablet: Boolean,
    items: List<TvProviderInfo>,
    contentSpacing: ContentSpacing,
    onProviderClick: (TvProviderInfo) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(contentSpacing.overscroll, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // Weighted spacers on both sides keep the row centred on tablets
        if (isTablet) {
            // The two spacers and each tile all have weight 1, so the free width is split evenly
            // among them; with 3 tiles, each tile and each spacer gets a fifth of the width left
            // after the gaps.
            Box(modifier = Modifier.weight(1f))
        }
        for (j in items.indices) {
            val item = items[j]
            TvProviderItem(
                item = item,
                onClick = {
                    onProviderClick(item)
                },
                modifier = if (isTablet) {
                    Modifier.weight(1f)
                } else {
                    // A fraction of 0.47 lets two tiles and the gap between them fit side by side
                    // in one row.
                    Modifier.fillMaxWidth(0.47f)
                }.testTag("live-tv-provider-item-id-row-$rowIndex-$j")
            )
        }
        if (isTablet) {
            Box(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Every tile has weight 1, so tiles split the row evenly; if a row holds fewer items than the
 * others, its tiles grow wider, and a row with one item stretches that tile across the full width.
 */
@Composable
fun TvProviderMultipleItem(
    modifier: Modifier,
    rowIndex: Int,
    items: List<TvProviderInfo>,
    contentSpacing: ContentSpacing,
    onProviderClick: (TvProviderInfo) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(contentSpacing.overscroll),
        verticalAlignment = Alignment.Top
    ) {
        for (j in items.indices) {
            val item = items[j]
            TvProviderItem(
                item = item,
                onClick = {
                    onProviderClick(item)
                },
                modifier = Modifier
                    .weight(1f)
                    .testTag("live-tv-provider-item-id-row-$rowIndex-$j")
            )
        }
    }
}

@Composable
fun SellaLixGrid(providers: ArrayList<TvProviderInfo>, onProviderClick: (TvProviderInfo) -> Unit) {
    val windowInfo = rememberWindowInfo()
    val isTablet = windowInfo.isTablet
    // Tablets group providers by 3 with tighter gaps; phones group them by 2 with wider gaps.
    // Together with the key on remember, this means rows are only regrouped when the provider list
    // or the group size changes.
    val contentSpacing = if (isTablet) {
        ContentSpacing(
            pageCount = 3,
            pageSpacing = Spacing.xLarge,
            contentPadding = PaddingValues(bottom = Spacing.medium),
            overscroll = Spacing.xSmall
        )
    } else {
        ContentSpacing(
            pageCount = 2,
            pageSpacing = Spacing.mainMargin,
            contentPadding = PaddingValues(bottom = Spacing.medium),
            overscroll = Spacing.medium
        )
    }
    // Providers grouped into rows of pageCount items
    val throughProviders = remember(providers, contentSpacing.pageCount) { ListUtils.takeFirstN(contentSpacing.pageCount, providers) }
    val windowInfo2 = rememberWindowInfo()
    val isTablet2 = windowInfo2.isTablet
    // The vertical gap between rows uses the same overscroll value as the horizontal gap between
    // tiles, so the grid has matching spacing in both directions.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = contentSpacing.pageSpacing),
        contentPadding = contentSpacing.contentPadding,
        verticalArrangement = Arrangement.spacedBy(contentSpacing.overscroll)
    ) {
        // There is one lazy item per row, not per provider, so item is a row index; it selects the
        // row's provider list and is passed on as rowIndex for the test tags.
        items(
            count = throughProviders.size,
            itemContent = { item ->
                val rowItems = throughProviders[item]
                if (isTablet2) {
                    // On tablets the centred row layout is used; phones fall through to the
                    // equal-weight row.
                    TvProviderSingleItem(
                        modifier = Modifier,
                        rowIndex = item,
                        isTablet = isTablet2,
                        items = rowItems,
                        contentSpacing = contentSpacing,
                        onProviderClick = onProviderClick
                    )
                } else {
                    TvProviderMultipleItem(
                        modifier = Modifier,
                        rowIndex = item,
                        items = rowItems,
                        contentSpacing = contentSpacing,
                        onProviderClick = onProviderClick
                    )
                }
            }
        )
    }
}

@Composable
fun SellaLixScreen(modifier: Modifier, settingsActionInvoker: SettingsActionInvoker, onNavigateToMvpdWebView: (NavigationEvent) -> Unit, onBack: (TvProviderInfo) -> Unit, onProviderClick: (TvProviderInfo) -> Unit, onSearchClick: () -> Unit, authViewModel: AuthViewModel = hiltViewModel()) {
    // Delegating to collectAsState recomposes the screen whenever the view model emits a new UI
    // state.
    val uiState by authViewModel.uiStateFlow.collectAsState()
    val selectedMvpd = authViewModel.selectedMvpdFlow.collectAsState().value
    // This check runs as an effect keyed on the selection, so the navigation callback fires once
    // per change to a non-null selection.
    LaunchedEffect(selectedMvpd) {
        if (selectedMvpd != null) {
            // The selected value is already a NavigationEvent, so it is passed on unchanged to the
            // caller's navigation handler.
            onNavigateToMvpdWebView(selectedMvpd)
            // Clears the pending navigation after it has been dispatched
            authViewModel.navigationHandled()
        }
    }
    // The top bar comes from SellaLixContent, and the body receives the scaffold's inner padding
    // so that content is not drawn under the top bar.
    Scaffold(modifier = modifier, topBar = { SellaLixContent(settingsActionInvoker = settingsActionInvoker) }, content = { ScreenComposable(paddingValues = it, uiState = uiState, onBack = onBack, authViewModel = authViewModel, onBack2 = onSearchClick, onSearchClick = onProviderClick) })
}
