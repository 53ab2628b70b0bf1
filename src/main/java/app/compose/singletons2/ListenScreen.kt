package app.compose.singletons2

import activityutil.asFragmentActivity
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import audiolocals.LocalAudioPlaybackContext
import audiostreams.AudioStation
import app.audio.AudioStreams
import com.bumptech.glide.rememberCastManager
import designsystem.SmallLabelFontSize
import designsystem.icons.Spacing
import designsystem.headlineStyle
import errorui.ListenErrorHandler
import hostactivity.LocalHostActivity
import kotlinx.coroutines.launch
import listen.ListenUiState
import listen.playback.ListenViewModel
import screenlocals.LocalAnalyticsSource
import screenlocals.LocalPreviousScreen
import streams.StreamState
import tracking.TrackScreenView
import windowinfo.ScreenLayout
import app.designsystem.layout.rememberWindowInfo

@Composable
fun ListenScreen(
    modifier: Modifier,
    viewModel: ListenViewModel = hiltViewModel()
) {
    val isTablet = rememberWindowInfo().isTablet
    val audioContext = LocalAudioPlaybackContext.current

    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val analyticsSource = LocalAnalyticsSource.current
    val scope = rememberCoroutineScope()

    val fragmentActivity = asFragmentActivity(LocalHostActivity.current)

    val showSpinner = remember { mutableStateOf(true) }
    // streamState is read once on first composition and kept across recompositions.
    val hasSelectedStationByUser = remember { viewModel.streamState }
    val selectedStreamId by viewModel.selectedStreamId.collectAsState()

    ListenErrorHandler(
        onDismiss = { scope.launch { fragmentActivity.onBackPressedDispatcher.onBackPressed() } },
        onRetry = viewModel::refreshIfError,
    )

    // Lets the view model react when this screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { viewModel.onScreenDisposed() }
    }

    // Runs once per entry into composition, using the first audio context and analytics source.
    LaunchedEffect(Unit) {
        viewModel.trackScreen(audioContext, analyticsSource)
    }

    // Keyed on the view model, so observation restarts only if a different instance is supplied.
    LaunchedEffect(viewModel) {
        viewModel.observePlayback(audioContext)
    }

    // Reruns each time the playback context changes, unlike the Unit-keyed effects.
    LaunchedEffect(audioContext) {
        viewModel.onPlaybackContextChanged(audioContext)
    }

    // Keyed on Unit, so it keeps the audio context and Android context from first composition even
    // if they change later.
    LaunchedEffect(Unit) {
        viewModel.observeErrors(audioContext, context)
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            ListenTopBar(isTablet, showSpinner)
        },
        content = { innerPadding ->
            when (val state = uiState) {
                is ListenUiState.Loading -> {
                    LiveAudioListLoading(innerPadding)
                }
                is ListenUiState.Success -> {
                    ListenContent(
                        innerPadding,
                        state.streamData,
                        viewModel::onStationClick,
                        hasSelectedStationByUser,
                        selectedStreamId,
                    )
                }
            }
        })

    TrackScreenView("listen", LocalPreviousScreen.current)
}

@Composable
fun LiveAudioListLoading(paddingValues: PaddingValues) {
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
    onStationClick: (AudioStation, Int) -> Unit,
    hasSelectedStationByUser: StreamState,
    selectedStreamId: String?,
) {
    val audioContext = LocalAudioPlaybackContext.current
    val castManager = rememberCastManager()
    // Reads as not casting until the flow first emits.
    val isCasting by castManager.connectedFlow.collectAsState(false)
    // Null until the flow first emits a route.
    val activeCastRoute by castManager.castIdFlow.collectAsState(null)
    val listData = streamData.stations
    val listState = rememberLazyGridState()
    // True once the grid has been scrolled away from its very top
    val isScrolledState = remember {
        derivedStateOf {
            // derivedStateOf means readers recompose only when this boolean flips, not on every
            // scroll offset change.
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
        }
    }

    val listCount = listData.size
    val isScrolled = isScrolledState.value

    // Determine desired layout spacing based on device type and orientation
    val windowInfo = rememberWindowInfo()
    // This when has a branch for each ScreenLayout, so a new layout value needs its own dimensions
    // here.
    val tp = when (windowInfo.screenLayout) {
        ScreenLayout.TabletLandscape -> ListenDimensions(
            columnSpacing = Spacing.xLarge,
            rowSpacing = Spacing.huge,
            horizontalPadding = 107.dp,
            verticalPadding = Spacing.medium,
            columnWidthFraction = 0.48f,
        )

        ScreenLayout.TabletPortrait -> ListenDimensions(
            columnSpacing = Spacing.xLarge,
            rowSpacing = Spacing.huge,
            horizontalPadding = 107.dp,
            verticalPadding = Spacing.medium,
            columnWidthFraction = 1.0f,
        )

        ScreenLayout.Mobile -> ListenDimensions(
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

    val cd: ListenCardDimensions =
        if (isTablet && !windowInfo.isLandscape) {
            ListenCardDimensions(
                cardHeight = 116.dp,
                lineTitleTextStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Normal),
                lineSubTextStyle = MaterialTheme.typography.titleSmall,
                lineTertiaryStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Normal),
                indexTextStyle = MaterialTheme.typography.labelSmall.copy(fontSize = SmallLabelFontSize),
                circleSize = 29.dp,
                circlePadding = Spacing.small,
                cardPadding = Spacing.xLarge,
            )
        } else {
            ListenCardDimensions(
                cardHeight = 72.dp,
                lineTitleTextStyle = MaterialTheme.typography.labelSmall,
                lineSubTextStyle = MaterialTheme.typography.headlineStyle.copy(fontSize = 11.sp, lineHeight = 14.3.sp),
                lineTertiaryStyle = MaterialTheme.typography.headlineStyle.copy(fontSize = 10.sp, fontWeight = FontWeight.Normal),
                indexTextStyle = MaterialTheme.typography.labelSmall,
                circleSize = 18.dp,
                circlePadding = Spacing.xSmall,
                cardPadding = 14.dp,
            )
        }
    // The spec is rebuilt only when the screen layout, item count or scroll state changes. Other
    // inputs, such as gridColumns and the dimension sets, are read at that moment.
    val spec = remember(windowInfo.screenLayout, listCount, isScrolled) {
        ListenLayoutSpec(gridColumns, isTablet && !isScrolled, !isScrolled, isTablet && listCount == 1, tp, cd)
    }
    // Until the grid is scrolled, it wraps its content height, so on a tablet this Box can centre
    // it vertically. Once scrolled, it fills the height and sticks to the top.
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues).padding(bottom = 72.dp),
        contentAlignment = if (spec.shouldCenterVertically) Alignment.Center else Alignment.TopCenter
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(spec.columns),
            modifier = (if (spec.wrapHeight) Modifier.wrapContentHeight() else Modifier.fillMaxHeight())
                .testTag("listen-list-id"),
            state = listState,
            contentPadding = PaddingValues(spec.dimensions.horizontalPadding, spec.dimensions.verticalPadding),
            verticalArrangement = Arrangement.spacedBy(spec.dimensions.rowSpacing),
            horizontalArrangement = Arrangement.spacedBy(spec.dimensions.columnSpacing)
        ) {
            ListenGridContent(
                listData,
                selectedStreamId,
                spec,
                spec.dimensions,
                audioContext,
                isCasting,
                activeCastRoute,
                onStationClick,
                hasSelectedStationByUser,
            )
        }
    }
}
