/*
 * Defines one function-reference class whose invoke method sends its single argument to one of
 * many behaviours chosen by caseIndex, each working on the bound receiver cast to a type fixed for
 * that case. Creators must pair each caseIndex with a receiver and argument of the matching types,
 * since a mismatch surfaces only as a ClassCastException when invoked. The cases include
 * navigation through the app state's nav controller, state updates on several view models,
 * coroutine jobs launched on view-model or application scopes, analytics events for video
 * playback, queue limits and building an HTTP client from remote configuration.
 */
package app.navigation4

import app.videoplaylist.LoginEvent
import app.videoplaylist.NavigationEvent
import app.videoplaylist.PaywallEvent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import appstate.HandleBackJob
import appstate.HandleFifthActionJob
import appstate.HandleSecondActionJob
import app.ui3.EltevioAppState
import app.serialization2.ArticleNavigation
import auth.AuthUiState
import auth.AuthViewModel
import clock.Clocks
import com.google.firebase.messaging.SessionHolder
import com.eltevio.android.feature.account.dashboard.navigation.DashboardRoute
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.eltevio.android.feature.settings.navigation.AmplitudeDebugRoute
import com.eltevio.android.feature.settings.navigation.MinoTroDebugRoute
import com.eltevio.android.feature.settings.navigation.SettingsNotificationChannelRoute
import com.eltevio.android.feature.subscription.entrypoint.navigation.SubscriptionEntryRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import com.lansano.otpublishers.headless.UI.viewmodel.d_2
import app.consent.util.CmpPreferenceUtils
import app.content2.ContentItem
import dataflow.DataSource
import dataflow.FlowTarget
import datetime.DateTimeConversions
import debug.DebugInputJob
import app.debug2.DebugViewModel
import events.EventQueue
import app.auth4.SwitchFunction
import app.home.HomeViewModel
import http.CachingClient
import httpclient.ClientHolder
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.media.AdvanceMode
import app.media.MediaEventType
import app.media.MediaInfo
import app.media.ParamEntry
import app.media.PlaybackStatus
import app.media.VideoItem
import app.model.Hero
import newsletter.NewsletterViewModel
import newsletter.SaveEmailJob
import newsletter.SubscribeNewsletterJob
import app.onboarding.CoroutineErrorHandler
import account.forgotpassword.ForgotPasswordViewModel
import profile.ProfileUiState
import profile.ProfileViewModel
import app.article.ArticleViewModel
import remoteconfig.RemoteConfigValues
import app.render.SemanticsFlagLambda
import screens.ScreenEvent
import settings.SettingsNavigation
import settingsactions.AmplitudeDebugAction
import settingsactions.AppNavigationAction
import settingsactions.ArticleAction
import settingsactions.DashboardAction
import settingsactions.DesignCatalogAction
import settingsactions.NotificationChannelAction
import settingsactions.SettingsAction
import settingsactions.SubscriptionEntryAction
import app.shorts2.ShortsViewModel
import app.shorts2.TrackVideoStartJob
import preview.SleLivePlayerState
import preview.SleTab
import preview.SleViewModel
import source.FlowFactory
import source.SuspendSource
import tabs.AppTab
import targets.DataTarget
import tracking.AnalyticsViewModel
import urls.UrlFormatter
import user.UserState
import app.model.video.Video2
import zones.Weekday
import zones.Zone

/**
 * Bound function reference that forwards its argument to one of several receiver operations,
 * selected by [caseIndex].
 */
class ShowMoreUpdater(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * caseIndex is fixed at construction and checked on every call; any index outside 0 to 28
     * falls to the last branch, which treats the argument as a URL string.
     */
    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return handleNavigationEvent((p0 as NavigationEvent))
            }
            1 -> {
                // Indexes 1 and 2 produce the same behaviour.
                return handleScreenEvent((p0 as ScreenEvent))
            }
            2 -> {
                return handleScreenEvent((p0 as ScreenEvent))
            }
            3 -> {
                return handleNavigationAction((p0 as AppNavigationAction))
            }
            4 -> {
                // Numeric cases accept any Number and convert it, so an Int 500 arrives as 500L.
                return applyEventsLimit((p0 as Number).toLong())
            }
            5 -> {
                return applyIdentifysLimit((p0 as Number).toLong())
            }
            6 -> {
                return applyInterceptorLimit((p0 as Number).toLong())
            }
            7 -> {
                return updateEmail((p0 as String))
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                return notifyProxies((p0 as Set<Int>))
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                return updateAuthState((p0 as Function1<AuthUiState, AuthUiState>))
            }
            10 -> {
                val p0_ = p0 as RemoteConfigValues?
                val client = this.receiver as ClientHolder
                // Starts from the shared base client's builder, so settings already on the base
                // client carry over before this case adds its own.
                val clientBuilder = ClientHolder.baseClient.newBuilder()
                clientBuilder.listenerFactory = SessionHolder(17)
                // The holder's own configuration is applied before the remote-config timeouts, so
                // those timeouts override anything it set.
                client.config.configure(clientBuilder)
                // With null remote config, or null timeout fields, the builder keeps whatever the
                // earlier steps configured.
                if (p0_ != null) {
                    // Long.MAX_VALUE stands for "no timeout", which the builder expresses as 0
                    val connectTimeoutMillis = p0_.connectTimeout
                    if (connectTimeoutMillis != null) {
                        clientBuilder.connectTimeout(
                            if (connectTimeoutMillis.toLong() == Long.MAX_VALUE) 0L
                            else connectTimeoutMillis.toLong(),
                            TimeUnit.MILLISECONDS
                        )
                    }
                    val readTimeoutMillis = p0_.readTimeout
                    if (readTimeoutMillis != null) {
                        // The read timeout is reused as the write timeout; for example 15000 sets
                        // both read and write to 15000 ms.
                        val readTimeout = readTimeoutMillis.toLong()
                        val writeTimeout = if (readTimeout == Long.MAX_VALUE) 0L else readTimeout
                        clientBuilder.readTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                        clientBuilder.writeTimeout(
                            if (readTimeout == Long.MAX_VALUE) 0L else readTimeout,
                            TimeUnit.MILLISECONDS
                        )
                    }
                }
                // Each invocation builds a new CachingClient from this builder.
                return CachingClient(clientBuilder)
            }
            11 -> {
                return submitDebugInput((p0 as String))
            }
            12 -> {
                return handleAppStateAction((p0 as AppStateAction))
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                return updateProfileState((p0 as Function1<ProfileUiState, ProfileUiState>))
            }
            14 -> {
                return updateScrollPosition((p0 as Number).toInt())
            }
            15 -> {
                return formatUrl((p0 as String))
            }
            16 -> {
                return consentStatus((p0 as String))
            }
            17 -> {
                return subscribeToNewsletter((p0 as String))
            }
            18 -> {
                val p0_ = p0 as UserState
                // Cases 18 to 20 pass the argument directly to the receiver and return its result
                // unchanged.
                return (receiver as SuspendSource).load(p0_)
            }
            19 -> {
                val p0_ = p0 as FlowTarget
                return FlowFactory((receiver as SuspendSource), p0_)
            }
            20 -> {
                val p0_ = p0 as DataTarget
                return (receiver as DataSource).fetch(p0_)
            }
            21 -> {
                return trackMediaPing((p0 as Number).toLong())
            }
            22 -> {
                return trackMediaReady((p0 as Video2))
            }
            23 -> {
                return selectTab((p0 as SleTab))
            }
            24 -> {
                return updateLivePlayerState((p0 as SleLivePlayerState))
            }
            25 -> {
                return updateFirstFlag((p0 as Boolean))
            }
            26 -> {
                return updateSecondFlag((p0 as Boolean))
            }
            27 -> {
                return updateThirdFlag((p0 as Boolean))
            }
            28 -> {
                return openHero((p0 as Hero))
            }
            else -> {
                return openVideoUrl((p0 as String))
            }
        }
    }

    /**
     * Only LoginEvent and PaywallEvent are handled; any other NavigationEvent throws.
     */
    private fun handleNavigationEvent(event: NavigationEvent) {
        val state = receiver as EltevioAppState
        when (event) {
            LoginEvent -> {
                state.navController.navigate(LoginRoute, null)
            }
            PaywallEvent -> {
                state.navController.navigate(SubscriptionPaywallRoute, null)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun handleScreenEvent(event: ScreenEvent) {
        (receiver as EltevioAppState).navigateToAuthDestination(event)
    }

    /**
     * Subtypes carrying data are matched with is, singleton actions with equality; an unmatched
     * action throws.
     */
    private fun handleNavigationAction(event: AppNavigationAction) {
        val state = receiver as EltevioAppState
        val navController = state.navController
        when {
            event is SettingsAction -> {
                // The current tab is switched before navigating so the settings tab is selected
                // once the destination is shown.
                state.currentTab = AppTab.SETTINGS
                SettingsNavigation.navigateToSettings(navController)
            }
            event is ArticleAction -> {
                val articleId = event.articleId
                ArticleNavigation.navigateToArticle(
                    navController,
                    ArticleRoute("", articleId = articleId)
                )
            }
            event is DashboardAction -> {
                navController.navigate(DashboardRoute, null)
            }
            event == SubscriptionEntryAction -> {
                navController.navigate(SubscriptionEntryRoute, null)
            }
            event == NotificationChannelAction -> {
                navController.navigate(SettingsNotificationChannelRoute, null)
            }
            event == AmplitudeDebugAction -> {
                navController.navigate(AmplitudeDebugRoute, null)
            }
            event == DesignCatalogAction -> {
                navController.navigate(MinoTroDebugRoute, null)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Locking on the queue serializes this with the other limit cases that share the same
     * receiver.
     */
    private fun applyEventsLimit(capacity: Long) {
        val queue = receiver as EventQueue
        synchronized(queue) {
            queue.applyLimit(capacity, "events")
        }
    }

    private fun applyIdentifysLimit(capacity: Long) {
        val queue = receiver as EventQueue
        synchronized(queue) {
            queue.applyLimit(capacity, "identifys")
        }
    }

    private fun applyInterceptorLimit(capacity: Long) {
        val queue = receiver as EventQueue
        synchronized(queue) {
            // The interceptor limit is applied only when the queue's schema version is at least 4;
            // on older versions the call does nothing.
            if (queue.schemaVersion >= 4) {
                queue.applyLimit(capacity, "identify_interceptor")
            }
        }
    }

    private fun updateEmail(value: String) {
        val viewModel = receiver as ForgotPasswordViewModel
        viewModel.email.value = value
        // Any previous error flag is cleared as soon as the email text changes.
        viewModel.isError.value = false
    }

    private fun notifyProxies(enabledClientIds: Set<Int>) {
        val analyticsViewModel = receiver as AnalyticsViewModel
        val lock = analyticsViewModel.lock
        lock.lock()
        // The proxies are copied under the lock and notified after it is released, so listeners
        // run without holding the lock.
        val proxies = try {
            analyticsViewModel.proxyMap.values.toList()
        } finally {
            lock.unlock()
        }

        for (proxy in proxies) {
            val clientIds = proxy.clientIds
            // Maps each proxy's client ids to keys by position; keys must be at least as long as
            // clientIds. Example: ids [3, 5], keys ["a", "b"], enabled {5} gives {"b"}.
            val allowedKeys: Set<String> = when (clientIds.size) {
                0 -> emptySet()
                1 -> {
                    // A proxy with exactly one id uses its prepared single-key set when that id is
                    // enabled.
                    if (clientIds[0] in enabledClientIds) proxy.singleKeySet else emptySet()
                }
                else -> {
                    buildSet {
                        clientIds.forEachIndexed { index, clientId ->
                            if (clientId in enabledClientIds) {
                                add(proxy.keys[index])
                            }
                        }
                    }
                }
            }

            // Proxies with no enabled ids are not notified at all.
            if (allowedKeys.isNotEmpty()) {
                proxy.listener.onKeysChanged(allowedKeys)
            }
        }
    }

    private fun updateAuthState(transform: Function1<AuthUiState, AuthUiState>) {
        val authViewModel = receiver as AuthViewModel
        val currentState = authViewModel.uiState
        // Applies the caller's transform to the current state and stores the result.
        currentState.value = transform(currentState.value)
    }

    private fun submitDebugInput(value: String) {
        val viewModel = receiver as DebugViewModel
        // The debug input is handled asynchronously in the view model's scope; this returns before
        // the job runs.
        viewModel.viewModelScope.launch(block = DebugInputJob(viewModel, value, null))
    }

    private fun handleAppStateAction(action: AppStateAction) {
        val state = receiver as EltevioAppState
        val scope = state.coroutineScope
        // Branches on the action's ordinal: 0 pops the back stack and then launches a job, 1 and 4
        // only launch jobs, and every other ordinal does nothing.
        when (action.ordinal) {
            0 -> {
                state.navController.popBackStack()
                scope.launch(block = HandleBackJob(2, null))
            }
            1 -> {
                scope.launch(block = HandleSecondActionJob(2, null))
            }
            4 -> {
                scope.launch(block = HandleFifthActionJob(2, null))
            }
        }
    }

    private fun updateProfileState(transform: Function1<ProfileUiState, ProfileUiState>) {
        val profileViewModel = receiver as ProfileViewModel
        val currentState = profileViewModel.uiState
        currentState.value = transform(currentState.value)
    }

    private fun updateScrollPosition(scrollPosition: Int) {
        val viewModel = receiver as ArticleViewModel
        // Replaces only scrollPosition and keeps the rest of the article state.
        viewModel.uiState.update { it.copy(scrollPosition = scrollPosition) }
    }

    private fun formatUrl(configUrl: String) = (receiver as UrlFormatter).format(configUrl)

    private fun consentStatus(id: String): Int {
        return (receiver as d_2).c!!.getConsentStatusForSDKId(id)
    }

    private fun subscribeToNewsletter(email: String) {
        val newsletterViewModel = receiver as NewsletterViewModel
        // The subscription runs in the application scope with an error handler, while saving the
        // email runs in the view model's scope; the two jobs are independent.
        val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler, 2)
        newsletterViewModel.applicationScope.launch(
            exceptionHandler,
            block = SubscribeNewsletterJob(newsletterViewModel, email, null)
        )
        newsletterViewModel.viewModelScope.launch(block = SaveEmailJob(newsletterViewModel, email, null))
    }

    /**
     * Sends a media-ping analytics event whose only parameter is the playback position as text,
     * e.g. 1500 becomes "1500".
     */
    private fun trackMediaPing(videoTime: Long) {
        val viewModel = receiver as ShortsViewModel
        val videoId = MediaEventType.MEDIA_PING
        val videoMetadata = MediaInfo(
            streamType = PlaybackStatus.DEFAULT
        )
        val eventData = listOf(ParamEntry("videoposition", videoTime.toString()))
        val videoItem = VideoItem(
            eventType = videoId,
            videoMetadata = videoMetadata,
            eventData = eventData
        )
        viewModel.analytics.track(videoItem)
    }

    private fun trackMediaReady(p1: Video2) {
        val viewModel = receiver as ShortsViewModel
        // The advance mode is read before manualAdvance is reset at the end, so this event reports
        // how the current video was reached.
        val advanceMode = if (viewModel.manualAdvance) AdvanceMode.Manual else AdvanceMode.Swipe
        val videoId = MediaEventType.MEDIA_READY
        val playerSection = p1.guid.toString()
        val videoTitle = p1.title ?: ""
        val description = p1.description ?: ""
        // A missing duration counts as 0.0; otherwise the parsed value is divided by 1000 below,
        // e.g. 90000.0 becomes 90.0.
        val durationMs = p1.metadata.duration?.let { CmpPreferenceUtils.parseTimeToMillis(it) } ?: 0.0
        val videoMetadata = MediaInfo(
            subTitle = p1.subTitle,
            imageurl = playerSection,
            feefreestream = videoTitle,
            program = description,
            duration = (durationMs / 1000),
            networkId = p1.program,
            streamType = PlaybackStatus.DEFAULT,
            segWasPlayed = p1.segWasPlayed,
            isSegWasPlayed = p1.isSegWasPlayed,
            topics = p1.topics,
            videoCurrentPosition = p1.currentPosition,
            videoid = p1.videoId,
            advanceMode = advanceMode
        )

        val eventData = listOf(
            ParamEntry("videoguid", p1.guid ?: ""),
            ParamEntry(
                "videoday",
                // Weekday name in title case, e.g. "Monday"
                Weekday.entries[
                    DateTimeConversions.toLocal(Clocks.system.now(), Zone.systemDefault).value.dayOfWeek.value - 1
                ].name
                    .lowercase(Locale.ROOT)
                    .replaceFirstChar { it.titlecase(Locale.ROOT) }
            ),
            ParamEntry(
                "videohour",
                "${
                    DateTimeConversions.toLocal(Clocks.system.now(), Zone.systemDefault).value.hour.toString()
                        .padStart(2, '0')
                }:00"
            ),
            ParamEntry("program", p1.program ?: ""),
            ParamEntry("segC", p1.segC ?: p1.program ?: "")
        )

        val videoItem = VideoItem(eventType = videoId, videoMetadata = videoMetadata, eventData = eventData)
        viewModel.analytics.track(videoItem)

        // Any earlier start-tracking job is cancelled first so only one runs per view model.
        viewModel.trackingJob?.cancel(null)
        viewModel.trackingJob = viewModel.viewModelScope.launch(block = TrackVideoStartJob(p1, viewModel, null))
        // Clearing the flag makes the next ready event report Swipe unless manual advance is set
        // again before it.
        viewModel.manualAdvance = false
    }

    private fun selectTab(p1: SleTab) {
        val viewModel = receiver as SleViewModel
        // update retries the transform if the state changed concurrently, so the transform must
        // not have side effects.
        viewModel.state.update { it.transform(SwitchFunction(p1, 25)) }
    }

    private fun updateLivePlayerState(p1: SleLivePlayerState) {
        val viewModel = receiver as SleViewModel
        viewModel.state.update { it.transform(SwitchFunction(p1, 24)) }
    }

    private fun updateFirstFlag(current: Boolean) {
        val stateFlow = (receiver as SleViewModel).state
        stateFlow.update { it.transform(SemanticsFlagLambda(current, 6)) }
    }

    private fun updateSecondFlag(p1: Boolean) {
        val stateFlow = (receiver as SleViewModel).state
        stateFlow.update { it.transform(SemanticsFlagLambda(p1, 7)) }
    }

    private fun updateThirdFlag(p1: Boolean) {
        val stateFlow = (receiver as SleViewModel).state
        stateFlow.update { it.transform(SemanticsFlagLambda(p1, 8)) }
    }

    private fun openHero(p1: Hero) {
        val viewModel = receiver as HomeViewModel
        val t = p1.contentType
        val targetId = p1.id
        val uri = p1.link
        // Chooses by content type ordinal: 0, 4 and 5 open through the view model, 1, 2, 3 and 6
        // publish an article item, and any other ordinal throws.
        when (t.ordinal) {
            0, 4, 5 -> {
                viewModel.openContent(targetId, uri, t)
            }
            1, 2, 3, 6 -> {
                viewModel.contentState.update {
                    ContentItem.Article(targetId, p1.path, uri, p1.title, p1.contentType)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun openVideoUrl(url: String) {
        val viewModel = receiver as HomeViewModel
        // Blank URLs, including whitespace-only ones, leave the content state unchanged.
        if (!url.isBlank()) {
            viewModel.contentState.update { ContentItem.Video(Uri.parse(url)) }
        }
    }
}
