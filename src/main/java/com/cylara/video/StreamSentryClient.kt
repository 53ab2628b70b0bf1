package com.cylara.video

import com.calrara.streamsentrycore.auth.SSAuthManager
import com.calrara.streamsentrycore.config.StreamSentryConfiguration
import com.calrara.streamsentrycore.model.MVPD
import com.calrara.streamsentrycore.shared.StreamSentryShared
import com.calrara.streamsentrycore.util.SSEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * The app's way into StreamSentry: the configuration its players use once it is initialized, the
 * TV-provider (MVPD) sign-in through the auth manager it was given, and the players' events.
 */
object StreamSentryClient {
    data class InitStatusChange(val isInitialized: Boolean)

    private val initStatus = MutableStateFlow(InitStatusChange(false))

    /** The current status first, then each change. */
    val initEvents: StateFlow<InitStatusChange> = initStatus.asStateFlow()

    var configuration: StreamSentryConfiguration = StreamSentryConfiguration()
        private set
    private var authManager: SSAuthManager? = null

    /** The provider signed in with, as the auth manager last reported it. */
    var currentMvpd: MVPD? = null
        private set

    fun initialize(configuration: StreamSentryConfiguration, authManager: SSAuthManager?) {
        this.configuration = configuration
        this.authManager = authManager
        initStatus.value = InitStatusChange(true)
    }

    /** Without an auth manager no provider is signed in. */
    fun checkAuthenticationStatus(callback: SSAuthManager.CheckAuthenticationStatusCallback) {
        val manager = authManager ?: return callback.onNotAuthenticated(null)
        manager.checkAuthenticationStatus(object : SSAuthManager.CheckAuthenticationStatusCallback {
            override fun onNotAuthenticated(errorCode: String?) {
                currentMvpd = null
                callback.onNotAuthenticated(errorCode)
            }

            override fun onAuthenticated(mvpd: MVPD?) {
                currentMvpd = mvpd
                callback.onAuthenticated(mvpd)
            }
        })
    }

    /** Asks the auth manager for a provider sign-in; [onAuthenticated] runs once signed in. */
    fun launchMvpdFlow(onAuthenticated: () -> Unit) {
        authManager?.getAuthentication(object : SSAuthManager.GetAuthenticationCallback {
            override fun onAuthenticated(mvpd: MVPD?) {
                currentMvpd = mvpd
                onAuthenticated()
            }

            // The provider picker is the auth manager's: this app has none of its own.
            override fun onAuthenticationRequested(mvpdList: ArrayList<*>) = Unit
        })
    }

    fun subscribeToPlaybackEvents(scope: CoroutineScope, onEvent: (StreamSentryShared.SSPlaybackStatusEvent) -> Unit): Job =
        scope.launch { SSEventBus.events.filterIsInstance<StreamSentryShared.SSPlaybackStatusEvent>().collect { onEvent(it) } }

    fun subscribeToErrorEvents(scope: CoroutineScope, onEvent: (StreamSentryShared.SSErrorObserverEvent) -> Unit): Job =
        scope.launch { SSEventBus.events.filterIsInstance<StreamSentryShared.SSErrorObserverEvent>().collect { onEvent(it) } }
}
