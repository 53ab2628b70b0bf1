package com.eltevio.android.feature.videoplayer.livetv

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import app.component.ComponentHost
import app.component.ComponentManager
import app.di.ModuleRegistry
import app.factories.ViewModelFactoryWrapper
import app.livetv.player.LiveTvContentLambda
import app.livetv.player.LiveTvFullscreenCallback
import app.livetv.player.LiveTvPlayerViewModel
import app.livetv.player.PipSyncCoroutine
import app.livetv.player.PlayerStateCollector
import app.livetv.player.ViewModelAccessor
import app.player.MediaType2
import kotlinx.coroutines.launch
import network.HttpClientSource
import pip.PipController

/**
 * The live TV player on the whole screen, opened from the live TV panel: the live channel's
 * player with its controls (back, captions, picture-in-picture, play/pause), and picture-in-picture
 * with play/pause actions that follow the player.
 */
class LiveTvFullscreenActivity : ComponentActivity(), ComponentHost {

    /** Set once the activity's component has been made, when its context is first available. */
    @JvmField
    var initialized = false

    private val componentManager by lazy { ComponentManager(this, 0) }

    @Suppress("UNCHECKED_CAST")
    val viewModel: LiveTvPlayerViewModel by ViewModelLazy(
        LiveTvPlayerViewModel::class,
        ViewModelAccessor(this, 1) as () -> ViewModelStore,
        ViewModelAccessor(this, 0) as () -> ViewModelProvider.Factory,
        ViewModelAccessor(this, 2) as () -> CreationExtras,
    )

    val pipManager = PipController(
        host = this,
        onPlay = { viewModel.resumePlayer() },
        onStateChange = { viewModel.pausePlayer() },
        onExit = LiveTvFullscreenCallback(this, 1),
        onRetry = LiveTvFullscreenCallback(this, 3),
    )

    /** Picture-in-picture was asked for but isn't allowed for the app: the dialog that offers its settings shows. */
    @JvmField
    val pendingPipEntry = mutableStateOf(false)

    /** Whether the activity is in picture-in-picture mode. */
    @JvmField
    val inPipState = mutableStateOf(false)

    /** The picture-in-picture window was expanded back to the full screen: the player plays on. */
    @JvmField
    val pendingResume = mutableStateOf(false)

    init {
        addOnContextAvailableListener {
            if (!initialized) {
                initialized = true
                generatedComponent() as ModuleRegistry
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryWrapper.wrap(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pipManager.registerReceivers()
        lifecycleScope.launch { PipSyncCoroutine(this@LiveTvFullscreenActivity).run() }
        lifecycleScope.launch { PlayerStateCollector(this@LiveTvFullscreenActivity).run() }
        setContent { LiveTvContentLambda(this, 0).invoke(currentComposer, 0) }
    }

    /** Enters picture-in-picture with the player's play/pause action, or asks for the setting when the app may not. */
    fun tryEnterPip() {
        if (!HttpClientSource.isPipAllowed(this)) {
            pendingPipEntry.value = true
            return
        }
        viewModel.playerManager.enterPip(MediaType2.LIVE_TV)
        pipManager.enterPip(viewModel.livePlayerFlow.value, MediaType2.LIVE_TV, false)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        inPipState.value = isInPictureInPictureMode
        pendingResume.value = false
        if (!isInPictureInPictureMode) {
            viewModel.playerManager.exitPip(MediaType2.LIVE_TV)
            // A window closed by the user leaves the activity stopped; one expanded again plays on.
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                finish()
            } else {
                viewModel.playerManager.onFullscreenResume(MediaType2.LIVE_TV)
                pendingResume.value = true
            }
        }
    }

    override fun onDestroy() {
        pipManager.unregisterReceivers()
        if (isFinishing) viewModel.playerManager.exitFullscreen(MediaType2.LIVE_TV)
        super.onDestroy()
    }
}
