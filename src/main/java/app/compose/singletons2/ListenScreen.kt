/*
 * Shows the live audio stations from ListenViewModel. The view model's stream state drives the
 * screen: it shows a centred spinner while loading and a lazy grid of station cards once loaded.
 * When a station is tapped, it becomes the view model's selected stream and playback starts; the
 * selected guide id flows back into the grid. ListenContent chooses spacing and card sizes from
 * the window layout and builds a layout spec keyed on scroll position. It then passes that spec,
 * the cast state and the click handler to ListenGridContent, which builds the grid items. Two
 * LaunchedEffects start the collectors that run alongside the UI for as long as the screen stays
 * composed.
 */
package app.compose.singletons2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.audio.AudioStreams
import app.audio.Stream
import app.cache.StreamsState
import app.credentials.TuneInStreamIds
import designsystem.SmallLabelFontSize
import designsystem.icons.Spacing
import designsystem.icons.headlineStyle
import listen.playback.ListenViewModel
import tvauth.LocalAudioPlaybackContext
import app.designsystem.layout.ScreenLayout
import app.designsystem.layout.rememberWindowInfo
import app.compose.locals.LocalCurrentRoute
import app.signals.TrackScreen

@Composable
fun ListenScreen(
    modifier: Modifier,
    viewModel: ListenViewModel = hiltViewModel()
) {
    val isTablet = rememberWindowInfo().isTablet
    val audioContext = LocalAudioPlaybackContext.current

    // Collected as Compose state, so any new StreamsState from the view model recomposes the when
    // block below and switches between the loading and loaded views.
    val uiState by viewModel.streamState.collectAsState()
    val context = LocalContext.current
    // Null when nothing is selected; otherwise it is the selected stream's guideId, which the grid
    // compares against each station to mark the current one.
    val selectedStreamId = viewModel.selectedStream.collectAsState().value?.guideId

    // Keyed on the view model, so this collector restarts only if a different view model instance
    // is supplied. It is cancelled along with the effect's coroutine when the screen leaves
    // composition.
    LaunchedEffect(viewModel) {
        ListenStateCollector(viewModel, audioContext)
    }

    // Keyed on Unit, so it starts once per entry into composition and is not restarted by
    // recompositions or by a new view model.
    LaunchedEffect(Unit) {
        ListenFlowCollector(viewModel, audioContext, context)
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        content = { innerPadding ->
            when (val state = uiState) {
                is StreamsState.Loading -> {
                    LiveAudioListLoading(innerPadding)
                }
                is StreamsState.Loaded -> {
                    ListenContent(
                        innerPadding,
                        AudioStreams(state.streams),
                        { stream, _ ->
                            // The chosen station is the selected one and plays under its guide id; its stream URL comes
                            // from its profile when the tile has none.
                            viewModel.selectedStream.value = stream
                            // The title falls back to the station name when the stream has no
                            // program. For example, a stream with program null and station "X"
                            // passes "X" both as the title and as the station argument. The
                            // selected stream is set before play so the highlight updates even
                            // while playback is starting.
                            viewModel.play(stream.playUrl, stream.guideId, stream.program?.title ?: stream.station, stream.station, "", stream)
                        },
                        viewModel.tuneInLabels,
                        selectedStreamId,
                    )
                }
            }
        })

    TrackScreen("listen", LocalCurrentRoute.current)
}

@Composable
fun LiveAudioListLoading(paddingValues: PaddingValues) {
    // The test tag lets UI tests detect the loading state. The spinner's own align(Center)
    // overrides the Box's TopStart alignment.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .testTag("listen-loading-id"),
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .semantics { }
        )
    }
}

@Composable
fun ListenContent(
    paddingValues: PaddingValues,
    streamData: AudioStreams,
    onStationClick: (Stream, Boolean?) -> Unit,
    tuneInIds: TuneInStreamIds,
    selectedStreamId: String?,
) {
    val audioContext = LocalAudioPlaybackContext.current
    val castManager = audioContext.audioCommands.controller.cast
    // Both cast flows start from defaults (not connected, no route), so the grid first renders as
    // not casting. They are passed down as State objects rather than unwrapped values.
    val isCasting = castManager.connectedFlow.collectAsState(false)
    val activeCastRoute = castManager.castIdFlow.collectAsState(null)
    val listData = streamData.stations
    val listState = rememberLazyGridState()
    // True once the grid has been scrolled away from its very top
    val isScrolledState = remember {
        derivedStateOf {
            // Wrapped in derivedStateOf so readers recompose only when the boolean flips, not on
            // every scroll pixel. For example, index 0 with offset 0 is false, and index 0 with
            // offset 12 is true.
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
        }
    }

    val listCount = listData.size
    val isScrolled = isScrolledState.value

    // Determine desired layout spacing based on device type and orientation
    val windowInfo = rememberWindowInfo()
    // This when has a branch for each ScreenLayout, so a new layout value needs its own dimensions
    // here; a TV takes the phone's.
    val tp = when (windowInfo.screenLayout) {
        // Only landscape tablets narrow the column fraction to 0.48; every other layout uses the
        // full width of 1.0.
        ScreenLayout.TABLET_LANDSCAPE -> ListenDimensions(
            columnSpacing = Spacing.xLarge,
            rowSpacing = Spacing.huge,
            horizontalPadding = 107.dp,
            verticalPadding = Spacing.medium,
            columnWidthFraction = 0.48f,
        )

        ScreenLayout.TABLET_PORTRAIT -> ListenDimensions(
            columnSpacing = Spacing.xLarge,
            rowSpacing = Spacing.huge,
            horizontalPadding = 107.dp,
            verticalPadding = Spacing.medium,
            columnWidthFraction = 1.0f,
        )

        ScreenLayout.MOBILE, ScreenLayout.TV -> ListenDimensions(
            columnSpacing = Spacing.medium,
            rowSpacing = Spacing.medium,
            horizontalPadding = Spacing.medium,
            verticalPadding = Spacing.medium,
            columnWidthFraction = 1.0f,
        )
    }

    val isTablet = windowInfo.isTablet

    // A lone item on a tablet always takes a single column
    val gridColumns = if (isTablet && listCount == 1) 1 else if (windowInfo.isSmallTablet) 2 else 1

    // Only a tablet in portrait gets the larger 116dp icons and titleSmall text. Landscape
    // tablets, phones and TVs share the compact 72dp card.
    val cd: ListenCardDimensions =
        if (isTablet && !windowInfo.isLandscape) {
            ListenCardDimensions(
                iconSize = 116.dp,
                poweredByFontStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Normal),
                streamTitleFontStyle = MaterialTheme.typography.titleSmall,
                stationFontStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Normal),
                listenStatusFontStyle = MaterialTheme.typography.labelSmall.copy(fontSize = SmallLabelFontSize),
                poweredByHeight = 29.dp,
                poweredByHorizontalSpacing = Spacing.small,
                programSectionHorizontalPadding = Spacing.xLarge,
            )
        } else {
            ListenCardDimensions(
                iconSize = 72.dp,
                poweredByFontStyle = MaterialTheme.typography.labelSmall,
                streamTitleFontStyle = MaterialTheme.typography.headlineStyle.copy(fontSize = 11.sp, lineHeight = 14.3.sp),
                stationFontStyle = MaterialTheme.typography.headlineStyle.copy(fontSize = 10.sp, fontWeight = FontWeight.Normal),
                listenStatusFontStyle = MaterialTheme.typography.labelSmall,
                poweredByHeight = 18.dp,
                poweredByHorizontalSpacing = Spacing.xSmall,
                programSectionHorizontalPadding = 14.dp,
            )
        }
    // Rebuilt only when the screen layout, station count or scrolled flag changes. Scrolling off
    // the top flips the scroll-dependent arguments and produces a new spec.
    val spec = remember(windowInfo.screenLayout, listCount, isScrolled) {
        ListenLayoutSpec(gridColumns, isTablet && !isScrolled, !isScrolled, isTablet && listCount == 1, tp, cd)
    }
    // The extra 72dp bottom padding is added on top of the Scaffold's inner padding. The grid is
    // centred only when the spec asks for vertical centring.
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues).padding(bottom = 72.dp),
        contentAlignment = if (spec.shouldCenterVertically) Alignment.Center else Alignment.TopCenter
    ) {
        // The column count is fixed from the spec rather than adaptive. The grid wraps its content
        // height or fills the available height depending on the spec. ListenGridContent is called
        // here, and its result serves as the grid's item builder.
        LazyVerticalGrid(
            columns = GridCells.Fixed(spec.columns),
            modifier = (if (spec.shouldWrapContentHeight) Modifier.wrapContentHeight() else Modifier.fillMaxHeight())
                .testTag("listen-list-id"),
            state = listState,
            contentPadding = PaddingValues(spec.dimensions.horizontalPadding, spec.dimensions.verticalPadding),
            verticalArrangement = Arrangement.spacedBy(spec.dimensions.rowSpacing),
            horizontalArrangement = Arrangement.spacedBy(spec.dimensions.columnSpacing),
            content = ListenGridContent(
                listData,
                selectedStreamId,
                spec,
                spec.dimensions,
                audioContext,
                isCasting,
                activeCastRoute,
                onStationClick,
                tuneInIds,
            )
        )
    }
}
