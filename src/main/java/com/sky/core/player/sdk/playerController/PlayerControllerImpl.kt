/*
 * Links an Android lifecycle to a single player session, resolving its dependencies from a
 * releasable DI container. startSession asks the container for a session controller, keeps it as
 * the one active session and reports it to the manager. It also hands over clearSession, which
 * later tears the session down on the main thread. ON_STOP stops the active session and ON_DESTROY
 * releases the container; after that, every injector lookup throws.
 */
package com.sky.core.player.sdk.playerController

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.sdk.data.SessionControllerArgs
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.di.ReleasableDiAware
import com.sky.core.player.sdk.exception.FrameworkError
import com.sky.core.player.sdk.playerEngine.drm.DrmProvider
import com.sky.core.player.sdk.prefetch.PrefetchingController
import com.sky.core.player.sdk.prefetch.PrefetchingControllerInternal
import com.sky.core.player.sdk.sessionController.SessionController
import com.sky.core.player.sdk.sessionController.SessionControllerInternal
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.util.ThreadScope
import com.sky.core.player.sdk.util.checkMainThreadOrRaiseException
import org.kodein.di.direct
import org.kodein.di.instance

internal class PlayerControllerImpl(
    lifecycle: Lifecycle?,
    private var playerInjector: ReleasableDiAware?,
    private val isDebugBuild: Boolean,
) : PlayerController, LifecycleObserver {

    init {
        lifecycle?.addObserver(this)
    }

    /**
     * Resolved eagerly, so a null injector makes construction throw, while the two delegated
     * properties below are resolved through the injector on first access.
     */
    private val threadScope: ThreadScope = getPlayerInjectorOrThrow().direct.instance()

    internal val playerControllerManager: PlayerControllerManager by getPlayerInjectorOrThrow().instance()
    internal val drmProvider: DrmProvider by getPlayerInjectorOrThrow().instance()

    internal var currentSessionController: SessionControllerInternal? = null
    /**
     * Passed to every session controller inside SessionControllerArgs; posted to the main thread,
     * it deactivates this controller, shuts the session down, clears the field and resets DRM,
     * which re-enables startSession.
     */
    private val clearSession: () -> Unit = {
        threadScope.postInMainThreadIfNeeded {
            playerControllerManager.becameInactive(this)
            currentSessionController?.shutdown()
            currentSessionController = null
            drmProvider.resetDrm()
        }
    }

    /**
     * Throws IllegalArgumentException once release has nulled the injector, so session creation
     * after ON_DESTROY fails.
     */
    private fun getPlayerInjectorOrThrow(): ReleasableDiAware {
        return playerInjector
            ?: throw IllegalArgumentException("${PlayerControllerImpl::class.java.simpleName} playerInjector is null!")
    }

    private fun makeSessionInternal(
        item: SessionItem,
        options: SessionOptions,
        sessionMetadata: SessionMetadata,
        sessionEventListener: SessionEventListener?,
        prefetchingController: PrefetchingController?,
        adListener: List<AdListener>
    ): SessionControllerInternal {
        // The container builds the controller from one SessionControllerArgs; a prefetching
        // controller that is not a PrefetchingControllerInternal is passed as null by the safe
        // cast.
        return getPlayerInjectorOrThrow().direct.instance(
            arg = SessionControllerArgs(
                sessionItem = item,
                sessionOptions = options,
                sessionMetadata = sessionMetadata,
                sessionEventListener = sessionEventListener,
                prefetchingController = prefetchingController as? PrefetchingControllerInternal,
                adListeners = adListener,
                clearSession = clearSession
            )
        )
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun release() {
        playerInjector?.release()
        playerInjector = null
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun endSession() {
        if (isDebugBuild) {
            checkMainThreadOrRaiseException()
        }
        // The field is left set here; in this class it becomes null only when clearSession runs,
        // so startSession keeps throwing until then.
        currentSessionController?.stop()
    }

    override fun startSession(
        sessionItem: SessionItem,
        options: SessionOptions,
        sessionMetadata: SessionMetadata?,
        sessionEventListener: SessionEventListener?,
        prefetchingController: PrefetchingController?,
        adEventListeners: List<AdListener>
    ): SessionController {
        if (isDebugBuild) {
            checkMainThreadOrRaiseException()
        }
        // Allows one session at a time, whether or not it has been stopped.
        if (currentSessionController != null) {
            throw FrameworkError(
                code = "Active Session Exists",
                errorMessage = "Clean up the current active session before starting a new one",
            )
        }

        return makeSessionInternal(
            item = sessionItem,
            options = options,
            sessionMetadata = sessionMetadata ?: SessionMetadata(),
            sessionEventListener = sessionEventListener,
            prefetchingController = prefetchingController,
            adListener = adEventListeners
        ).also {
            // Stored before becameActive, mirroring clearSession, which calls becameInactive
            // before clearing it.
            currentSessionController = it
            playerControllerManager.becameActive(this, sessionItem)
        }
    }

    companion object
}
