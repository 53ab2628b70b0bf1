package videoplaylist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.R
import app.access.Access
import app.auth.LoginEvent
import app.auth.PaywallEvent
import app.auth.ScreenEvent
import app.compose.locals.LocalCurrentRoute
import app.compose.screens.VODPlayer
import app.compose.screens.VodPlayerViewModel
import app.media.Param
import app.model.video.Video
import app.model.video.VideoRail
import app.signals.TrackScreen
import app.videoplaylist.PlaylistUiState
import app.videoplaylist.PlaylistViewModel
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.subscription.entrypoint.navigation.SubscriptionEntryRoute
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import errorscreen.ErrorScreen
import kotlinx.coroutines.launch

/**
 * The video playlist that a home or watch video opens: under its top bar (the rail's title and back), a spinner while
 * the rail loads, the error screen whose reload loads it again, or the playing video's title and synopsis above the
 * rail's videos, the playing one marked; a tap plays that video. Content that needs sign-in or a subscription asks
 * for it through [onNavigate].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoPlaylistScreen(
    onBack: () -> Unit,
    onNavigate: (ScreenEvent) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PlaylistViewModel = hiltViewModel(),
) {
    val state by viewModel.content.collectAsStateWithLifecycle()
    val selectedVideoId by viewModel.selectedVideoIdState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) {
        viewModel.accessEvents.collect { access ->
            when (access) {
                Access.ALLOWED -> onNavigate(LoginEvent)
                Access.DENIED -> onNavigate(PaywallEvent)
                Access.OTHER -> Unit
            }
        }
    }
    val current = state
    Column(modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text((current as? PlaylistUiState.Success)?.rail?.videoRailTitle?.title.orEmpty()) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back), tint = AppColors.contentColor)
                }
            },
        )
        Box(Modifier.fillMaxSize()) {
            when (current) {
                PlaylistUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.progressIndicator)
                is PlaylistUiState.Error -> ErrorScreen(current.throwable) { scope.launch { viewModel.loadContent() } }
                is PlaylistUiState.Success -> PlaylistVideos(current.rail, selectedVideoId, viewModel::updateSelectedVideoId)
            }
        }
    }
}

/** The playing video (the selected one, else the rail's first) and the rail's videos; screen views count per video. */
@Composable
private fun PlaylistVideos(rail: VideoRail, selectedVideoId: String, onVideoClick: (String) -> Unit) {
    val playing = rail.videoData.find { it.id == selectedVideoId } ?: rail.videoData.firstOrNull()
    Column(Modifier.fillMaxSize()) {
        if (playing != null) EmbeddedVodPlayer(playing)
        LazyColumn(Modifier.fillMaxSize().testTag("video-playlist-id-${rail.id}")) {
            if (playing != null) item {
                Column(Modifier.padding(horizontal = Spacing.mainMargin, vertical = Spacing.medium)) {
                    playing.title?.takeIf { it.isNotBlank() }?.let { Text(it, color = AppColors.textPrimary, maxLines = 3, style = MaterialTheme.typography.titleMedium) }
                    playing.synopsis?.takeIf { it.isNotBlank() }?.let { Text(it, color = AppColors.textPrimary, maxLines = 3, style = MaterialTheme.typography.bodySmall) }
                }
            }
            itemsIndexed(rail.videoData) { index, video ->
                Text(
                    video.title.orEmpty(),
                    Modifier.fillMaxWidth()
                        .clickable { onVideoClick(video.id) }
                        .semantics { selected = video.id == playing?.id }
                        .padding(horizontal = Spacing.mainMargin, vertical = Spacing.medium)
                        .testTag("video-playlist-item-id-$index"),
                    color = if (video.id == playing?.id) AppColors.textPrimary else AppColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
    if (playing != null) key(playing.id) {
        TrackScreen("vod", LocalCurrentRoute.current, listOf(Param("video_title", playing.title.orEmpty()), Param("video_id", playing.id)))
    }
}

/**
 * The playing video in the VOD player, 16:9 above the list: the app's player for videos loads the video's stream and
 * plays it, under its controls (play/pause, mute, share, captions, picture-in-picture, fullscreen); leaving the screen
 * ends its session.
 */
@Composable
private fun EmbeddedVodPlayer(video: Video, viewModel: VodPlayerViewModel = hiltViewModel()) {
    VODPlayer(Modifier.testTag("vod-player"), video, false, viewModel) {}
}

/** Where the playlist asks to go: sign-in for content that needs it, the subscription entry for premium content. */
fun NavController.navigateToVideoPlaylistDestination(event: ScreenEvent) {
    when (event) {
        LoginEvent -> navigate(LoginRoute)
        PaywallEvent -> navigate(SubscriptionEntryRoute)
    }
}
