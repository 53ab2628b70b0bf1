package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.playerEngine.view.FullScreenHandler
import com.sky.core.player.sdk.sessionController.StateHistory
import com.sky.core.player.sdk.trigger.PlayheadTriggerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import org.kodein.di.DI
import org.kodein.di.instance
import java.util.concurrent.CopyOnWriteArrayList

/**
 * State that every engine item shares: its listeners, the play states it went through, the last
 * known playhead and play state, the playhead triggers and the coroutine scopes it runs on.
 */
internal abstract class AbstractPlayerEngineItem(kodein: DI) : PlayerEngineItemInternal {

    /** The registered listeners; safe to change while events are being sent. */
    protected val eventConsumer: MutableList<PlayerEngineItemListener> = CopyOnWriteArrayList()

    /** Every play state reported so far, oldest first. */
    protected val stateHistory = StateHistory()

    open var lastKnownPlayhead: Long? = 0L

    /** Guards decisions that read the playhead against concurrent playhead updates. */
    protected val lastKnownPlayheadMutex = Mutex()

    protected var lastKnownPlayState: PlayerState? = null
        private set

    protected val playheadTriggerController: PlayheadTriggerController by kodein.instance()

    protected val mainThreadCoroutineScope: CoroutineScope by kodein.instance(tag = "MAIN_THREAD_COROUTINE_SCOPE")

    protected val asyncCoroutineScope: CoroutineScope by kodein.instance(tag = "ASYNC_COROUTINE_SCOPE")

    private var fullScreenHandler: FullScreenHandler? = null

    abstract fun tag(): String

    protected fun forEachListener(action: (PlayerEngineItemListener) -> Unit) {
        eventConsumer.forEach(action)
    }

    /** Runs [actions] in order on each listener in turn. */
    protected fun forEachListener(actions: List<(PlayerEngineItemListener) -> Unit>) {
        eventConsumer.forEach { listener -> actions.forEach { it(listener) } }
    }

    protected fun dispatchEvent(action: (PlayerEngineItemListener) -> Unit) = forEachListener(action)

    @JvmName("updateLastKnownPlayhead")
    protected fun setLastKnownPlayhead(newPlayhead: Long?) {
        lastKnownPlayhead = newPlayhead
    }

    @JvmName("lastKnownPlayheadLock")
    protected fun getLastKnownPlayheadMutex(): Mutex = lastKnownPlayheadMutex

    /** Records [state] as the current play state and appends it to the history. */
    @JvmName("updateLastKnownPlayState")
    protected fun setLastKnownPlayState(state: PlayerState?) {
        lastKnownPlayState = state
        state?.let { stateHistory.add(it) }
    }

    @JvmName("currentPlayState")
    protected fun getLastKnownPlayState(): PlayerState? = lastKnownPlayState

    @JvmName("triggerController")
    protected fun getPlayheadTriggerController(): PlayheadTriggerController = playheadTriggerController

    /** Tells the listeners whenever the player view starts or stops filling the display. */
    protected fun registerToFullScreenEvent() {
        fullScreenHandler = FullScreenHandler(playerView, null) { isFullScreen ->
            forEachListener { it.onFullScreenChange(isFullScreen) }
        }.also { it.register() }
    }

    protected fun unregisterToFullScreenEvent() {
        fullScreenHandler?.unregister()
        fullScreenHandler = null
    }
}
