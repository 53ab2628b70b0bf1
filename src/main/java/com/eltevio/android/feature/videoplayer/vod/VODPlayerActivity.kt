package com.eltevio.android.feature.videoplayer.vod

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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.component.ComponentHost
import app.component.ComponentManager
import app.compose.screens.ActivityViewModelProvider
import app.compose.screens.PipStateCollector
import app.compose.screens.SetupUiContent
import app.compose.screens.VodPlayerAction
import app.compose.screens.VodPlayerViewModel
import app.di.ModuleRegistry
import app.factories.ViewModelFactoryWrapper
import kotlinx.coroutines.launch
import network.HttpClientSource
import pip.PipController

/**
 * The VOD player on the whole screen, opened from the embedded VOD player: the playing video's player with its
 * controls (back, picture-in-picture, play/pause), and picture-in-picture with a play/pause action that follows the
 * player. Started with [EXTRA_AUTO_ENTER_PIP], it goes into picture-in-picture at once.
 */
class VODPlayerActivity : ComponentActivity(), ComponentHost {

    /** Set once the activity's component has been made, when its context is first available. */
    @JvmField
    var initialized = false

    private val componentManager by lazy { ComponentManager(this, 0) }

    @Suppress("UNCHECKED_CAST")
    val viewModel: VodPlayerViewModel by ViewModelLazy(
        VodPlayerViewModel::class,
        ActivityViewModelProvider(this, 1) as () -> ViewModelStore,
        ActivityViewModelProvider(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelProvider(this, 2) as () -> CreationExtras,
    )

    val pipManager = PipController(
        host = this,
        onPlay = VodPlayerAction(this, 5),
        onStateChange = { viewModel.playerManager.pausePlayer(viewModel.contentType) },
        onExit = VodPlayerAction(this, 6),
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
        lifecycleScope.launch { PipStateCollector(this@VODPlayerActivity) }
        setContent { SetupUiContent(this, 0).invoke(currentComposer, 0) }
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_AUTO_ENTER_PIP, false)) tryEnterPip()
    }

    /** Enters picture-in-picture with the player's play/pause action, or asks for the setting when the app may not. */
    fun tryEnterPip() {
        if (!HttpClientSource.isPipAllowed(this)) {
            pendingPipEntry.value = true
            return
        }
        viewModel.playerManager.enterPip(viewModel.contentType)
        pipManager.enterPip(viewModel.pipModeFlow.value, viewModel.contentType, false)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        inPipState.value = isInPictureInPictureMode
        pendingResume.value = false
        viewModel.onPipChanged(isInPictureInPictureMode)
        if (!isInPictureInPictureMode) {
            viewModel.playerManager.exitPip(viewModel.contentType)
            // A window closed by the user leaves the activity stopped; one expanded again plays on.
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                finish()
            } else {
                viewModel.playerManager.onFullscreenResume(viewModel.contentType)
                pendingResume.value = true
            }
        }
    }

    override fun onDestroy() {
        pipManager.unregisterReceivers()
        if (isFinishing) viewModel.playerManager.exitFullscreen(viewModel.contentType)
        super.onDestroy()
    }

    companion object {
        /** Extra of the embedded player's picture-in-picture button: the activity enters picture-in-picture as it starts. */
        const val EXTRA_AUTO_ENTER_PIP = "com.eltevio.android.EXTRA_AUTO_ENTER_PIP"
    }
}
