/*
 * Shows a vertical short-video feed driven by ShortsViewModel. ShortsScreen collects two
 * view-model flows: homeRail is the UI state and watchRail is an error flag. It also starts a
 * coroutine job tied to the view model and hooks back-press and session events. It then passes the
 * state and stable callbacks to ShortsScreenContent. That composable picks an error screen, a
 * spinner or the player, keeps its own controls and mute flags, and can overlay a close button.
 */
package app.shorts2

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.consent.util.CmpPreferenceUtils
import app.shorts.pager.VerticalVideoPlayer
import app.ui.feed.TabTrackingAction
import app.compose.locals.LocalCurrentRoute
import app.signals.TrackScreen
import app.model.video.Video
import app.util.findFragmentManager
import androidx.compose.runtime.MutableState
import compose3.LocalConfig
import designsystem.component.ButtonStyle
import designsystem.icons.AppColors
import errorscreen.ErrorComponent
import feature.buttons.CloseButton
import lifecycle.SessionLifecycleEffect
import app.notification.settings.StateUpdater

@Composable
public fun ShortsScreen(
    modifier: Modifier = Modifier,
    onVideoResult: (Any) -> Unit,
    showClose: Boolean,
    onClose: () -> Unit,
    viewModel: ShortsViewModel = hiltViewModel<ShortsViewModel>(),
) {
    // Each new value from either flow triggers recomposition; watchRail's value is passed on as a
    // Boolean, so it acts only as an on/off error switch.
    val homeUiState = viewModel.homeRail.collectAsState()
    val errorState = viewModel.watchRail.collectAsState()
    CmpPreferenceUtils.StopLiveAudioOnEnter()
    val scope = rememberCoroutineScope()
    // The current LocalConfig.LOCAL value must be an Activity for this cast to succeed; its
    // fragment manager feeds the back handler below.
    val activity = (LocalConfig.LOCAL.current as Activity).findFragmentManager()
    // Keyed on viewModel, the job starts once per view-model instance and is cancelled when
    // ShortsScreen leaves composition. The onVideoResult and onClose seen here are those captured
    // at launch.
    LaunchedEffect(key1 = viewModel) {
        app.shorts2.CollectFlowJob(viewModel, onVideoResult, onClose).run()
    }

    // Remembered on activity and scope, so recompositions reuse one handler instance; it is
    // rebuilt only when either key changes.
    val onBackPressed = remember(activity, scope) { TabTrackingAction(activity, scope, 2) }
    // The session callbacks are remembered method references, so their identity stays the same
    // between recompositions.
    SessionLifecycleEffect(
        onBackPressed = onBackPressed,
        onSessionEnded = remember(viewModel) { viewModel::trackOnSessionEnded },
        onHostDisposed = remember(viewModel) { viewModel::onHostDisposed },
    )

    // The caller's modifier comes first; the content fills the whole space and is then inset by
    // the system bars.
    val contentModifier = modifier.fillMaxSize().systemBarsPadding()
    val state = homeUiState.value
    val hasError = errorState.value

    val currentViewModel = viewModel
    // Every callback in this block is remembered on the view model. Equal references across
    // recompositions let ShortsScreenContent and the player skip work, and new references appear
    // only when a different view model is passed.
    val onReload = remember(currentViewModel) { currentViewModel::onPageReload }
    // loadNextPage is called with its default argument
    val onLoadNextPage = remember<() -> Unit>(currentViewModel) { { currentViewModel.loadNextPage() } }
    val onTrackPlay = remember(currentViewModel) { currentViewModel::onTrackPlay }
    val onTrackPause = remember(currentViewModel) { currentViewModel::onTrackPause }
    val onTrackSeekStart = remember(currentViewModel) { currentViewModel::onTrackSeekStart }
    val onTrackSeekComplete = remember(currentViewModel) { currentViewModel::onTrackSeekComplete }
    val onTrackPositionUpdate = remember(currentViewModel) { currentViewModel::onTrackPositionUpdate }
    val onValidateVideoAccess = remember(currentViewModel) { currentViewModel::validateVideoAccess }
    val onVideoSessionStarted = remember(currentViewModel) { currentViewModel::onVideoSessionStarted }
    val onTrackVideoComplete = remember(currentViewModel) { currentViewModel::onTrackVideoComplete }

    ShortsScreenContent(
        uiState = state,
        modifier = contentModifier,
        hasError = hasError,
        showClose = showClose,
        onReload = onReload,
        onClose = onClose,
        onLoadNextPage = onLoadNextPage,
        onTrackPlay = onTrackPlay,
        onTrackPause = onTrackPause,
        onTrackSeekStart = onTrackSeekStart,
        onTrackSeekComplete = onTrackSeekComplete,
        onTrackPositionUpdate = onTrackPositionUpdate,
        onValidateVideoAccess = FunctionDelegateWrapper(onValidateVideoAccess),
        onVideoSessionStarted = onVideoSessionStarted,
        onTrackVideoComplete = onTrackVideoComplete,
    )
    // Reports the fixed screen name "shorts" with the current route on each composition, after the
    // content is emitted.
    TrackScreen("shorts", LocalCurrentRoute.current)
}

/**
 * Holds no state beyond the two local flags. Everything else comes from uiState and the callbacks,
 * so the screen can be driven directly in previews or tests.
 */
@Composable
public fun ShortsScreenContent(
    uiState: ShortsUiState,
    modifier: Modifier,
    hasError: Boolean,
    showClose: Boolean,
    onReload: () -> Unit,
    onClose: () -> Unit,
    onLoadNextPage: () -> Unit,
    onTrackPlay: () -> Unit,
    onTrackPause: () -> Unit,
    onTrackSeekStart: () -> Unit,
    onTrackSeekComplete: () -> Unit,
    onTrackPositionUpdate: (Long) -> Unit,
    onValidateVideoAccess: FunctionDelegateWrapper,
    onVideoSessionStarted: (Video) -> Unit,
    onTrackVideoComplete: () -> Unit,
) {
    // These flags use remember, not rememberSaveable, so both start as false again whenever this
    // content is recreated.
    val controlsVisible = remember { mutableStateOf(false) }
    val isMuted = remember { mutableStateOf(false) }
    // Supplies the height and paddings used by the close-button overlay at the end.
    val layoutDimensions = shortsDimensions()

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // hasError is checked before status, so the error screen wins even when status is
        // VideosSuccess.
        if (hasError) {
            ErrorComponent(
                stringResource(2131951980),
                buttonStyle = ButtonStyle.Secondary,
                onClick = onReload,
            )
        } else {
            val statusState = uiState.status
            // The when branches on the three status types; smart casting lets the VideosSuccess
            // branch read videos straight from statusState.
            when (statusState) {
                is ShortsLoading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.testTag("shorts-loading-id"),
                        color = AppColors.ProgressIndicator,
                    )
                }
                is VideosSuccess -> {
                    val videos = statusState.videos
                    val selectedVideoId = uiState.selectedVideoId
                    val hasNextPage = uiState.hasNextPage

                    // The player and the access-validation spinner share this Box, so the spinner
                    // draws on top of the player.
                    Box(contentAlignment = Alignment.TopStart) {
                        // StateUpdater works on a MutableState<Any?>, so each flag is cast and the
                        // result adapted to the (Boolean) -> Unit the player expects. Because the
                        // remembered flag objects never change, remember needs no keys here.
                        val onToggleControls = remember { StateUpdater(controlsVisible as MutableState<Any?>, 4).let { update -> { visible: Boolean -> update(visible); Unit } } }
                        val onVolumeClick = remember { StateUpdater(isMuted as MutableState<Any?>, 3).let { update -> { muted: Boolean -> update(muted); Unit } } }
                        VerticalVideoPlayer(
                            videos = videos,
                            controlsVisible = controlsVisible.value,
                            onToggleControlsVisible = onToggleControls,
                            isAudioMuted = isMuted.value,
                            onVolumeClick = onVolumeClick,
                            modifier = Modifier,
                            selectedVideoId = selectedVideoId,
                            showClose = showClose,
                            onLoadNextPage = onLoadNextPage,
                            hasNextPage = hasNextPage,
                            onTrackPlay = onTrackPlay,
                            onTrackPause = onTrackPause,
                            onTrackSeekStart = onTrackSeekStart,
                            onTrackSeekComplete = onTrackSeekComplete,
                            onTrackPositionUpdate = onTrackPositionUpdate,
                            onValidateVideoAccess = onValidateVideoAccess,
                            onVideoSessionStarted = onVideoSessionStarted,
                            onTrackVideoComplete = onTrackVideoComplete,
                        )

                        // While access is being validated, the player stays composed underneath
                        // and only a centered spinner is added over it.
                        if (uiState.isValidatingAccess) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center).testTag("short_access_validation_loading"),
                                color = AppColors.ProgressIndicator,
                            )
                        }
                    }
                }
                is ShortsError -> {
                    // This branch uses a different string resource from the hasError screen but
                    // the same reload action.
                    ErrorComponent(
                        stringResource(2131952826),
                        buttonStyle = ButtonStyle.Secondary,
                        onClick = onReload,
                    )
                }
            }
        }

        // Drawn last in the outer Box, the close overlay sits above every branch, including the
        // error and loading screens.
        if (showClose) {
            // Area sized like a 9:16 video frame so the close button sits at its top end
            Box(
                modifier = Modifier.height(layoutDimensions.contentHeight).aspectRatio(0.5625f),
                contentAlignment = Alignment.TopStart,
            ) {
                // With an aspect ratio of 0.5625, a contentHeight of 640dp gives a 360dp wide
                // area. The button is pinned to that area's top end, then padded and shifted
                // horizontally by closeOffsetX.
                CloseButton(
                    onClose,
                    Modifier.align(Alignment.TopEnd)
                        .padding(
                            start = layoutDimensions.closeStartPadding,
                            top = layoutDimensions.closePadding,
                            end = layoutDimensions.closePadding,
                        )
                        .offset(x = layoutDimensions.closeOffsetX),
                )
            }
        }
    }
}
