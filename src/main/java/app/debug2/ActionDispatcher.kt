/*
 * Maps one integer kind to one screen action and runs it against a single stored receiver whose
 * type depends on that kind. Most actions launch a coroutine in the receiver's scope, change a
 * state value, drive the player, or track a Shorts media event. invoke casts the receiver to the
 * type required by the kind, does the work, and returns Unit. Any kind outside 0 to 28 falls
 * through to terminating the BillingClientManager.
 */
package app.debug2

import account.register.AuthCheckContinuation
import account.register.RegisterViewModel
import account.register.Loading
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.announcement.HiddenAnnouncement
import app.article.ArticleFetchLambda
import app.article.ArticleViewModel
import app.billing.BillingClientManager
import app.cast.RemoteLoadCoroutine
import cast.media.CastMediaRequest
import app.experiments.ExperimentClient
import app.home.DismissAnnouncementJob
import app.home.HomeViewModel
import di.LegalViewModel
import listen.playback.ListenViewModel
import app.listenstate.ListenLoaded
import app.logging.AppLogger
import app.media.MediaEventType
import app.media.MediaInfo
import app.media.PlaybackStatus
import app.media.VideoItem
import app.player.MediaType2
import app.shorts2.LoadInitialPageJob
import app.shorts2.ShortsError
import app.shorts2.ShortsErrorKind
import app.shorts2.ShortsViewModel
import app.ui.amplitude.MapStateCollector
import app.ui.amplitude.ViewModelState
import app.ui3.InitialLoadContinuation
import app.ui3.MaintenanceCheckContinuation
import app.ui3.EltevioAppState
import app.ui3.OnboardingViewModel
import app.ui3.ResetCoroutine
import audio.controller.ControllerHolder
import com.eltevio.android.dependencies.onetrust.OneTrustActivity
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesActivity
import identity.RegisterUserInput
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bound function reference to a screen action; [kind] selects the receiver type and the action that runs.
 */
class ActionDispatcher(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : kotlin.jvm.internal.l_2(arity, receiver, owner, name, signature, flags), () -> Any {
    /**
     * The receiver must match the type that each branch casts to, or the cast throws
     * ClassCastException. Coroutine branches only launch their work, so invoke returns before that
     * work finishes.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> ((receiver as DebugViewModel).viewModelScope).launch { EmitNoticeCoroutine(receiver as DebugViewModel) }
            1 -> ((receiver as ViewModelState).viewModelScope).launch { MapStateCollector(receiver as ViewModelState) }
            2 -> (receiver as OnboardingViewModel).appLinkState.value = null
            3 -> ((receiver as OnboardingViewModel).viewModelScope).launch { MaintenanceCheckContinuation(receiver as OnboardingViewModel) }
            4 -> ((receiver as OnboardingViewModel).viewModelScope).launch { InitialLoadContinuation(receiver as OnboardingViewModel) }
            // The top-level value is cleared before ResetCoroutine is launched on the app state's
            // own coroutineScope. Kind 6 clears it the same way but navigates to the current tab
            // directly, without launching a coroutine.
            5 -> (receiver as EltevioAppState).apply {
                topLevelFlow.value = null
                (coroutineScope).launch { ResetCoroutine(this@apply) }
            }
            6 -> (receiver as EltevioAppState).apply {
                topLevelFlow.value = null
                navigateToCurrentTab()
            }
            // Toggles playback: a playing player is paused, any other is played, and a null player
            // makes this a no-op.
            7 -> run {
                val player = (receiver as ControllerHolder).controller.player
                if (player != null) {
                    if (player.isPlaying) player.pause() else player.play()
                }
            }
            // retryCount is incremented even when the player is null; playback resumes only if a
            // player exists.
            8 -> run {
                val controller = (receiver as ControllerHolder).controller
                controller.retryCount++
                controller.player?.play()
            }
            // Casting requires both a current media item and its local URI; if either is missing,
            // the branch logs and stops. Title, artist and artwork may each be null in the
            // request.
            9 -> run {
                val controller = (receiver as ControllerHolder).controller
                val mediaItem = controller.player?.currentMediaItem
                if (mediaItem != null) {
                    val uri = mediaItem.localConfiguration?.uri
                    if (uri != null) {
                        val metadata = mediaItem.mediaMetadata
                        val request = CastMediaRequest(
                            mediaItem.mediaId,
                            uri.toString(),
                            metadata.title?.toString(),
                            metadata.artist?.toString(),
                            metadata.artworkUri?.toString(),
                        )
                        val castManager = controller.castManager
                        // The remote load runs on the cast manager's scope, so it does not depend
                        // on any view model's lifetime.
                        castManager.scope.launch { RemoteLoadCoroutine(castManager, request) }
                    } else {
                        AppLogger.i("castCurrentlyPlaying: current item has no local uri; aborting cast")
                    }
                } else {
                    AppLogger.i("castCurrentlyPlaying: no current media item")
                }
            }
            10 -> run {
                val viewModel = receiver as RegisterViewModel
                // While uiState is Loading, further calls do nothing. Setting Loading before the
                // launch means a second tap made during the auth check is ignored.
                if (viewModel.uiState.value !is Loading) {
                    viewModel.uiState.value = Loading
                    // Rebuilds the input from its first four values; the remaining ones take their defaults.
                    val registerUserInput = viewModel.input.value.let {
                        RegisterUserInput(it.component1(), it.component2(), it.component3(), it.component4())
                    }
                    (viewModel.viewModelScope).launch { AuthCheckContinuation(viewModel, registerUserInput) }
                }
            }
            11 -> ((receiver as OnboardingViewModel).viewModelScope).launch { InitialLoadContinuation(receiver as OnboardingViewModel) }
            12 -> ((receiver as ArticleViewModel).viewModelScope).launch { ArticleFetchLambda(receiver as ArticleViewModel) }
            13 -> run {
                val viewModel = receiver as LegalViewModel
                // The flag is set before the activity starts, so it is already true when control
                // returns.
                viewModel.preferencesOpened = true
                val context = viewModel.navigator.context
                val intent = Intent(context, OneTrustActivity::class.java)
                // Android requires NEW_TASK when startActivity is called from a context that is
                // not an Activity, and the navigator's context may not be one.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("SCREEN_TYPE", "TYPE_PREFERENCE")
                context.startActivity(intent)
            }
            14 -> (receiver as ExperimentClient).config
            15 -> (receiver as OssLicensesActivity).finish()
            // Kinds 16, 17, 18, 22 and 23 each track a VideoItem with SHORTS status and an empty
            // list, and they differ only in the event type.
            16 -> (receiver as ShortsViewModel).mediaEvents.track(VideoItem(MediaEventType.SEEK_START, MediaInfo(type = PlaybackStatus.SHORTS), emptyList()))
            17 -> (receiver as ShortsViewModel).mediaEvents.track(VideoItem(MediaEventType.SEEK_COMPLETE, MediaInfo(type = PlaybackStatus.SHORTS), emptyList()))
            18 -> (receiver as ShortsViewModel).mediaEvents.track(VideoItem(MediaEventType.MEDIA_COMPLETE, MediaInfo(type = PlaybackStatus.SHORTS), emptyList()))
            19 -> (receiver as ShortsViewModel).stopMedia()
            // Playback is stopped before MEDIA_COMPLETE is tracked. Kind 19 stops playback without
            // tracking anything.
            20 -> (receiver as ShortsViewModel).apply {
                stopMedia()
                mediaEvents.track(VideoItem(MediaEventType.MEDIA_COMPLETE, MediaInfo(type = PlaybackStatus.SHORTS), emptyList()))
            }
            21 -> run {
                val shorts = (receiver as ShortsViewModel)
                val loadState = shorts.uiState.value.loadState
                // Retry acts only on an error load state. DefaultError reloads the first page in a
                // coroutine, while RefreshError refreshes with its status cleared. Every other
                // state does nothing.
                if (loadState is ShortsError) {
                    when (loadState.kind) {
                        ShortsErrorKind.DefaultError -> (shorts.viewModelScope).launch { LoadInitialPageJob(receiver = shorts) }
                        ShortsErrorKind.RefreshError -> shorts.refresh(clearStatus = true)
                    }
                }
            }
            22 -> (receiver as ShortsViewModel).mediaEvents.track(VideoItem(MediaEventType.MEDIA_START, MediaInfo(type = PlaybackStatus.SHORTS), emptyList()))
            23 -> (receiver as ShortsViewModel).mediaEvents.track(VideoItem(MediaEventType.MEDIA_PAUSE, MediaInfo(type = PlaybackStatus.SHORTS), emptyList()))
            24 -> (receiver as HomeViewModel).mediaController.open(MediaType2.LIVE_TV)
            25 -> {
                val announcementState = (receiver as HomeViewModel).announcementState
                // The announcement state is replaced with HiddenAnnouncement whatever it held
                // before; kind 26 instead launches DismissAnnouncementJob.
                announcementState.update { HiddenAnnouncement }
            }
            26 -> ((receiver as HomeViewModel).viewModelScope).launch { DismissAnnouncementJob(receiver as HomeViewModel) }
            27 -> (receiver as HomeViewModel).run {
                // Inverts live TV playback: if liveTvPlaying is true, setPlaying(LIVE_TV, false)
                // is called, and if it is false, setPlaying(LIVE_TV, true).
                val isLiveTvPlaying = liveTvPlaying.value
                mediaController.setPlaying(MediaType2.LIVE_TV, !isLiveTvPlaying)
            }
            28 -> {
                val listen = (receiver as ListenViewModel)
                listen.run {
                    // The controller event is dispatched only after the listen screen has loaded;
                    // in any other UI state the call is a no-op.
                    if (uiState.value is ListenLoaded) controller.events.dispatch(Unit)
                }
            }
            else -> (receiver as BillingClientManager).terminate()
        }
        return Unit
    }
}
