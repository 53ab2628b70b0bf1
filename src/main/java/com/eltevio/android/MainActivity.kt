/*
 * Hosts the app's Compose UI and ties the player to the activity lifecycle and picture-in-picture.
 * onCreate passes the launch intent's link to the onboarding view model's deep-link handling,
 * builds the PipCoordinator around the playback view model and player manager, starts event-bus
 * collection and sets the Compose content. onNewIntent repeats the same link handling for later
 * intents. After that, the lifecycle callbacks drive playback: onStop pauses the focused player
 * and records whether a cached TV session token exists, onResume restores playback and refreshes
 * device info when that flag was set, and onUserLeaveHint either enters PiP or pauses VOD.
 */
package com.eltevio.android

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ActionMode
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.navigation.compose.rememberNavController
import app.di.BaseActivity
import app.di.ComposeContentLambda
import app.di.EventBusCollector
import app.di.ModuleRegistry
import app.sle.state.SleControlStateHolder
import app.ui3.EltevioAppState
import app.viewmodel.HiltViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.ui3.OnboardingViewModel
import pip.PipCoordinator
import app.player.MediaType2
import app.player.PlayerManager
import player.PlaybackViewModel
import analytics.AnalyticsTracker
import app.session.TveSessionRepository
import visibility.VisibilityTracker

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    /**
     * Built through a custom factory because PlaybackViewModel takes the injected playerManager
     * and a holder taken from the component. The lambda first runs when pipCoordinator is built in
     * onCreate, after super.onCreate.
     */
    private val mainViewModel: PlaybackViewModel by viewModels {
        HiltViewModelFactory(arrayOf(ViewModelInitializer(PlaybackViewModel::class) {
            PlaybackViewModel(playerManager, (generatedComponent() as ModuleRegistry).appComponent.sleControlStateHolderProvider.get() as SleControlStateHolder)
        }))
    }
    val deepLinkViewModel: OnboardingViewModel by viewModels()


    @Inject
    lateinit var visibilityTracker: VisibilityTracker

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var playerManager: PlayerManager

    @Inject
    lateinit var tveSessionRepository: TveSessionRepository

    /**
     * Assigned in onCreate, and every later lifecycle method dereferences it, so all of them rely
     * on onCreate having reached that point.
     */
    lateinit var pipCoordinator: PipCoordinator

    /**
     * Set in onStop to whether a non-empty cached TV session token exists, then read and cleared
     * by the next onResume.
     */
    private var pendingStartCheck = false

    /**
     * Only Resources.NotFoundException is caught, so any other exception from the base
     * implementation still propagates.
     */
    override fun onActionModeStarted(mode: android.view.ActionMode?) {
        try {
            super.onActionModeStarted(mode)
        } catch (e: Resources.NotFoundException) {
            // Close the action mode instead of crashing when its resources are missing
            mode?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        var deepData: Uri? = null
        // A link with the excluded scheme (compared ignoring case) leaves deepData null, so
        // handleDeepLink still runs, with only the notification flag. A URI with no scheme passes
        // the check, because a null scheme never equals the excluded one.
        intent.data?.let { uri ->
            // Links with this scheme are not handled as deep links
            if (!uri.scheme.equals("amp-6bd2765f701b46c6", ignoreCase = true)) {
                deepData = uri
            }
        }

        val isNotificationClicked = intent.getBooleanExtra("IS_DEEPLINK_FROM_NOTIFICATION", false)

        // Trigger the ViewModel with both the URI and your notification flag
        deepLinkViewModel.viewModelScope.launch {
            // Launched in the view model's scope rather than lifecycleScope, so handling is not
            // cancelled when the activity is recreated on a configuration change.
            deepLinkViewModel.handleDeepLink(deepData, isNotificationClicked)
        }

        enableEdgeToEdge()


        // The provider returns false while a purchase is in progress, and onResume uses it to
        // decide whether live TV resumes.
        pipCoordinator = PipCoordinator(
            activity = this,
            lifecycleScope = lifecycleScope,
            playbackState = mainViewModel,
            playerManager = playerManager,
            shouldMaintainPlaybackProvider = { !analyticsTracker.purchaseInProgress.value }
        )
        // Receivers registered here are unregistered in onDestroy, which keeps the pair balanced
        // for each activity instance.
        pipCoordinator.pipController.registerReceivers()
        lifecycleScope.launch {
            pipCoordinator.observePlaybackState()
        }

        // On API 31 and above, PiP changes reach the coordinator through this listener; below
        // that, onPictureInPictureModeChanged forwards them, so each API level reports through one
        // path only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val listener = Consumer<PictureInPictureModeChangedInfo> { info ->
                pipCoordinator.onPipModeChanged(info.isInPictureInPictureMode)
            }
            // Kept so that onDestroy can remove this same listener instance.
            pipCoordinator.pipModeChangedListener = listener
            addOnPictureInPictureModeChangedListener(listener)
        }

        // The collector runs inside a lifecycleScope coroutine, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            EventBusCollector(this@MainActivity)(this)
        }

        setContent {
            MainAppContent()
        }
    }

    /** The app's content: its state (navigation, scope, deep-link view model, player) around app.ui3's EltevioApp. */
    @Composable
    private fun MainAppContent() {
        val navController = rememberNavController()
        val scope = rememberCoroutineScope()
        // Keyed on navController, so appState is rebuilt only when the nav controller instance
        // changes, not on every recomposition.
        val appState = remember(navController) { EltevioAppState(navController, scope, deepLinkViewModel, playerManager, tveSessionRepository) }
        // The screens read the app's tracker from the composition.
        CompositionLocalProvider(app.analytics.LocalAnalyticsTracker provides analyticsTracker) {
            ComposeContentLambda(this, appState).invoke(currentComposer, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations from onCreate, in the same per-API split.
        pipCoordinator.pipController.unregisterReceivers()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pipCoordinator.pipModeChangedListener?.let { listener ->
                pipCoordinator.activity.removeOnPictureInPictureModeChangedListener(listener)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing intent means later reads of getIntent() see the newest launch, not the
        // original one.
        this.intent = intent

        var deepData: Uri? = null
        intent.data?.let { uri ->
            // Links with this scheme are not handled as deep links
            if (!uri.scheme.equals("amp-6bd2765f701b46c6", ignoreCase = true)) {
                deepData = uri
            }
        }

        // Read the notification flag
        val isNotificationClicked = intent.getBooleanExtra("IS_DEEPLINK_FROM_NOTIFICATION", false)

        deepLinkViewModel.viewModelScope.launch {
            deepLinkViewModel.handleDeepLink(deepData, isNotificationClicked)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            pipCoordinator.onPipModeChanged(isInPictureInPictureMode)
        }
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.refreshProgressForSelectedStream()

        val manager = pipCoordinator.playerManager
        // Nothing resumes while casting. The ordinal of focusedKey picks the action: 0 resumes
        // live TV, but only when no purchase is in progress; 1 restores playback for that key; a
        // null key or any other ordinal does nothing.
        if (!manager.isCasting) {
            val shouldMaintainPlayback = pipCoordinator.shouldMaintainPlaybackProvider()
            val activeType = manager.focusedKey
            if (activeType != null) {
                when (activeType.ordinal) {
                    0 -> if (shouldMaintainPlayback) {
                        manager.resumeLiveTv()
                    }
                    1 -> manager.restorePlayback(activeType)
                }
            }
        }

        // Example: onStop found a cached token and set the flag to true. This resume clears the
        // flag first and then fetches device info once, and a second resume with no stop in
        // between does nothing.
        if (pendingStartCheck) {
            pendingStartCheck = false
            lifecycleScope.launch {
                tveSessionRepository.getDeviceInfo()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Visibility follows start and stop, so it stays true while the activity is started, PiP
        // included.
        visibilityTracker.isVisible = true
    }

    override fun onStop() {
        super.onStop()
        visibilityTracker.isVisible = false

        val manager = pipCoordinator.playerManager
        // The focused player is paused unless a transition is under way or playback is being cast.
        if (!manager.transitioning && !manager.isCasting) {
            manager.focusedKey?.let { manager.pausePlayer(it) }
        }

        // runBlocking holds the main thread until getCachedToken returns, and the result decides
        // whether the next onResume refreshes device info.
        pendingStartCheck = runBlocking {
            !tveSessionRepository.getCachedToken().isNullOrEmpty()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        val viewModel = mainViewModel
        // While the SLE bar is shown, leaving the app pauses VOD instead of entering PiP.
        if (!viewModel.sleBar.showSleBar.value) {
            val manager = pipCoordinator.playerManager
            val playbackState = pipCoordinator.playbackState
            // PiP is requested only when no transition is running, the playback state allows PiP
            // and nothing is casting.
            if (!manager.transitioning && playbackState.canEnterPip.value && !manager.isCasting) {
                val isPlaying = playbackState.isPlaying.value
                pipCoordinator.pipController.enterPip(isPlaying, playbackState.playerId, false)
                // The follow-up steps run only if the activity is in PiP mode right after the
                // request. They then hide the controls and detach the player, and the !! throws if
                // the holder for playerId has no player.
                if (pipCoordinator.activity.isInPictureInPictureMode) {
                    pipCoordinator.isInPipMode.value = true
                    playbackState.showControls.value = false
                    PlayerManager.detachPlayer(playbackState.playerManager.getOrCreateHolder(playbackState.playerId).player!!)
                }
            }
        } else {
            viewModel.playerManager.pausePlayer(MediaType2.VOD)
        }
    }

    /**
     * Returns null instead of crashing when the action mode's resources are missing, the same case
     * onActionModeStarted handles.
     */
    override fun startActionMode(callback: android.view.ActionMode.Callback?, type: Int): android.view.ActionMode? {
        return try {
            super.startActionMode(callback, type)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

}
