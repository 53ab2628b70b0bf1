package app.shorts.pager

import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.R
import app.designsystem.layout.DeviceType
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.designsystem.layout.rememberWindowInfo
import app.shorts.player.PlayerButtons
import app.shorts.player.PlayerMetadata
import app.shorts2.shortsDimensions
import errorscreen.ErrorComponent
import designsystem.component.ButtonStyle
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import seekbar.VideoSeekBarState

/**
 * Lays out the player controls and metadata, switching layouts based on device type.
 */
@Composable
fun PlayerControlsAndMetadataLayout(
  /** Side controls. */
  sideControls: @Composable (Modifier) -> Unit,
  /** Bottom controls. */
  bottomControls: @Composable (Modifier) -> Unit,
) {
  val deviceType = rememberWindowInfo().deviceType
  when (deviceType) {
    DeviceType.MOBILE -> {
      // For mobile: put side controls above bottom controls (stacked, not overlapping)
      Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
      ) {
        // The order of these two calls sets the vertical order of the stacked controls.
        sideControls(Modifier)
        bottomControls(Modifier)
      }
    }
    else -> {
      // For other device types: side controls at end, bottom controls at bottom (overlapping)
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Modifier.align is built in this BoxScope and passed into the slot. It only takes effect
        // if the slot applies it to its own root.
        sideControls(Modifier.align(Alignment.CenterEnd))
        bottomControls(Modifier.align(Alignment.BottomCenter))
      }
    }
  }
}

/**
 * Lays out a single short-form item, wiring up player, overlay controls, and captions.
 */
@Composable
internal fun VerticalVideoItem(
  player: ExoPlayer,
  positionMs: Long,
  onPlayClick: () -> Unit,
  onPauseClick: () -> Unit,
  onVideoPlay: () -> Unit,
  onVideoPause: () -> Unit,
  onVideoRepeat: () -> Unit,
  isMuted: Boolean,
  onMuteStateChanged: (Boolean) -> Unit,
  captionsEnabled: Boolean,
  onCCStateChanged: (Boolean) -> Unit,
  videoUrl: String,
  portraitLayout: Boolean,
  modifier: Modifier,
  isCurrent: Boolean,
  hideControls: Boolean,
  onSeekCommitted: () -> Unit,
  onPlayerInteracted: () -> Unit,
  onPositionChanged: (Long) -> Unit,
) {
  // Reference to the created player view
  val playerView = remember { mutableStateOf<PlayerView?>(null) }
  // When set, the whole item is replaced by the error view. The retry action clears it.
  val hasError = remember { mutableStateOf(false) }

  // Track the last known player state to update UI accordingly
  val playerState = remember { mutableIntStateOf(player.playbackState) }

  // Shared seek bar state used by the scrubber
  val seekBarState =
    remember {
      // The state is remembered without keys, so positionMs, onSeekCommitted and player are
      // captured from the first composition only. Later values of these parameters do not reach
      // the seek bar state.
      mutableStateOf(
        VideoSeekBarState(
          0L,
          positionMs,
          onSeekCommitted,
          { position: Float ->
            player.seekTo(position.toLong())
            // The seek is issued before the interaction callback, so the parent is notified only
            // after the position has been requested.
            onPlayerInteracted()
          }
        )
      )
    }

  val metrics = shortsDimensions()

  // Rebind when the player, URL or current state changes
  DisposableEffect(
    player,
    videoUrl,
    isCurrent,
    PlayerEffectFactory(player, playerState, seekBarState, isCurrent, onVideoPlay, onVideoPause, onVideoRepeat, hasError)
  )

  // Periodically update progress while playing
  LaunchedEffect(isCurrent, videoUrl) {
    PlaybackPositionPoller(isCurrent, player, playerView, hasError, seekBarState)
  }

  // Emit playback time updates to the parent controller
  LaunchedEffect(isCurrent) { PlaybackTimeTicker(isCurrent, player, onPositionChanged) }

  if (hasError.value) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      ErrorComponent(
        title = stringResource(R.string.short_form_error),
        buttonStyle = ButtonStyle.Secondary,
        onClick = {
          hasError.value = false
          player.prepare()
        }
      )
    }
    // While hasError is set, only the error view is composed, with no surface, overlay or
    // AndroidView. The retry action clears the flag and calls prepare, which brings the normal
    // layout back on the next recomposition.
    return
  }

  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
  ) {
    // Density is read here because the onSizeChanged callback is not composable and cannot read
    // LocalDensity itself.
    val density = LocalDensity.current
    // Height of the bottom indicator, used to slide the content up
    val controlsHeight = remember { mutableStateOf(0.dp) }
    // Animated offset applied to the content while hideControls is set
    val controlsOffsetDp = animateDpAsState(
      targetValue = if (hideControls) -controlsHeight.value else 0.dp
    )
    // The 0.5625 ratio gives a width of 0.5625 × height. For example, a height of 640dp gives a
    // width of 360dp. The lambda form of offset reads the animated value during placement, so the
    // animation moves the content without recomposing it.
    Box(
      modifier =
        Modifier
          .height(if (portraitLayout) metrics.itemHeightLarge else metrics.itemHeight)
          .aspectRatio(0.5625f)
          .offset { IntOffset(0, controlsOffsetDp.value.roundToPx()) },
      contentAlignment = Alignment.Center
    ) {
      // Video surface with providing player updates
      AndroidView(
        factory = { PlayerViewFactory(isCurrent, player, playerView, 1)(it) as PlayerView },
        modifier = Modifier.fillMaxSize(),
        update = { PlayerViewFactory(isCurrent, player, playerView, 0)(it) }
      )

      // Overlay layout: place side controls higher and metadata/seek bar near bottom
      PlayerControlsAndMetadataLayout(
        sideControls = { modifier ->
          PlayerButtons(
            player = player,
            onPlayRequested = onPlayClick,
            onPauseRequested = onPauseClick,
            isMuted = isMuted,
            onMuteStateChanged = onMuteStateChanged,
            closedCaptionsEnabled = captionsEnabled,
            onCCStateChanged = onCCStateChanged,
            modifier = modifier
          )
        },
        bottomControls = { modifier ->
          PlayerMetadata(
            seekBarState = seekBarState.value,
            modifier = modifier
          )
        }
      )

      // Loading indicator for player state 2
      if (playerState.intValue == 2) {
        CircularProgressIndicator(
          modifier = Modifier.testTag("shorts-loading-id"),
          color = AppColors.primary,
        )
      }

      // Small loading indicator pinned to the bottom edge
      if (hideControls) {
        // onSizeChanged comes before padding in the chain, so the height it reports includes the
        // vertical padding. For example, a 32dp indicator with padding p on each side gives 32 +
        // 2p dp. Until the first measurement, controlsHeight stays at 0dp, so the content is not
        // shifted.
        Box(
          modifier =
            Modifier
              .align(Alignment.BottomCenter)
              .onSizeChanged { size ->
                controlsHeight.value = with(density) { size.height.toDp() }
              }
              .padding(
                vertical = Spacing.xxSmall
              )
              // Keep visible by cancelling the offset applied to the content
              .offset(y = -controlsOffsetDp.value),
          contentAlignment = Alignment.Center
        ) {
          // This indicator shares its test tag with the centered one, so a lookup by tag can match
          // two nodes when both are shown.
          CircularProgressIndicator(
            modifier = Modifier.size(32.dp).testTag("shorts-loading-id"),
            color = AppColors.primary,
          )
        }
      }
    }
  }
}
