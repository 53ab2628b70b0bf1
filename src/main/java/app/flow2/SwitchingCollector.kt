/*
 * Routes each value of a flow through one of nineteen behaviours picked by caseIndex, or through
 * the origin-event fallback for any other index. Most cases filter, reshape or enrich the value
 * and emit the result to the downstream collector. Others have side effects on the downstream
 * object instead, such as navigating, notifying listeners, tracking analytics or driving a player.
 * The untyped downstream and extra fields take a different concrete type in each case and are cast
 * on every emission. Some cases keep mutable counters or flags inside extra, so state carries over
 * between emissions and between collectors that share the same reference.
 */
package app.flow2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.net.toUri
import app.access.Access
import app.amplitude.BannerState
import app.amplitude.DeadClick
import app.amplitude.FrustrationInteractionsDetector
import app.amplitude.RageClick
import app.analytics.Key
import app.auth.TokenState
import app.autocapture.BannerTracker
import app.banner.BannerSettings
import app.bedrock.JWTSession
import app.billing2.Repository
import app.channel.Channel
import app.common.CommonUtils
import app.conditions.Conditions
import app.flags.RemoteConfigManager
import app.debug2.ContentApiState
import app.debug2.DebugViewModel
import app.videoplaylist.LoginEvent
import app.videoplaylist.PaywallEvent
import app.di.MembershipModule
import app.errors.ErrorMapper
import app.events.Dispatch
import app.feature.Feature
import app.feed.Feed
import app.fetch.DataFetcher
import app.guide.ErrorEvent
import app.guide.GuideEvent
import app.guide.GuideIdle
import app.guide.GuideSelected
import pip.ModuleInfo
import app.services.JwtParser
import app.label.Label
import app.navigation4.NavigationActionFunction
import app.navigation4.SettingsActionInvoker
import app.origin.EventSink
import app.origin.OriginEvent
import audioplayer.AudioPlaybackContext
import audioplayer.AudioPlayerUiState
import app.policy.Policy
import app.policy.PolicyAction
import app.route.LoginRequest
import app.route.PaywallRequest
import app.session2.UserSession
import app.source.Origin
import app.storage.UserSessionStore
import app.subscription.BannerEvent
import app.subscription.Subscription
import app.debug3.DebugFlag
import app.debug3.TabItem
import app.token.TokenRepository
import identity.User
import com.urbanairship.UALog
import com.urbanairship.UAirship
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Flow collector whose behaviour is selected by [caseIndex].
 */
@Suppress("UNCHECKED_CAST")
class SwitchingCollector(
    val downstream: Any?,
    val extra: Any?,
    val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * Takes the same three values in a different order and passes them to the primary constructor
     * unchanged.
     */
    constructor(extra: Serializable?, downstream: FlowCollector<*>?, caseIndex: Int) : this(downstream, extra, caseIndex)

    /**
     * Emits [SharingCommand.START] once, on the first positive subscriber count.
     */
    suspend fun onSubscriptionCount(count: Int) {
        // A count of zero or less never emits, and the shared flag is left as it is.
        if (count > 0) {
            val boolRef = extra as Ref.BooleanRef
            // The flag lives in extra, so once it is set no later positive count emits START
            // again. Counts 1, 0, 2 give exactly one START.
            if (!boolRef.element) {
                boolRef.element = true
                (downstream as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        // Each cast below is checked only at runtime, so a value or field of the wrong type throws
        // ClassCastException on the first emission that reaches that case.
        when (caseIndex) {
            0 -> {
                // Forward items that belong to this subscription or carry no id
                val fetchedData = value as DataFetcher<*>
                val sub = extra as Subscription.Completion

                // The subscription id is compared as a string. With id 42, a value whose id is
                // "42" or null passes and one whose id is "7" is dropped.
                if (fetchedData.id == sub.id.toString() || fetchedData.id == null) {
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            1 -> {
                val event = value as BannerEvent
                val s = extra as BannerSettings
                // The mute setting is read at every emission, so a change applies from the next
                // banner event on.
                if (!s.isMuted) {
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                val label = value as Label
                val completion = downstream as CommonUtils
                // The first value equal to the reference label is skipped. Once any listener round
                // has run, notified stays true and every later value notifies, even one equal to
                // the label.
                if (completion.notified || label != extra as Label) {
                    completion.listeners.forEach {
                        it.onChanged(Unit)
                    }
                    completion.notified = true
                }
            }
            3 -> {
                var token = value as String?
                if (token != null) {
                    val claims = JwtParser.decodeToken(token)
                    val now = Clock.System.now().epochSeconds
                    // The comparison uses whole seconds and counts equality as expired. With now
                    // 1000 and expiresAt 1000, the token is reported as EXPIRED and null is
                    // emitted.
                    if (Instant.fromEpochSeconds(now) >= Instant.fromEpochSeconds(claims.expiresAt)) {
                        // An expired token is reported and not passed on
                        (extra as TokenRepository).updateState(TokenState.EXPIRED)
                        token = null
                    }
                }
                (downstream as FlowCollector<Any?>).emit(token)
            }
            4 -> {
                val access = value as Access
                val navigate = downstream as NavigationActionFunction
                when (access) {
                    // ALLOWED leads to the login event and DENIED to the paywall event.
                    Access.ALLOWED -> navigate.invoke(LoginEvent)
                    Access.DENIED -> navigate.invoke(PaywallEvent)
                    // OTHER opens settings and navigates nowhere.
                    Access.OTHER -> (extra as SettingsActionInvoker).invoke()
                }
            }
            5 -> {
                val baseState = value as AudioPlayerUiState
                (downstream as FlowCollector<Any?>).emit(baseState.copy(isCastDisabled = (extra as RemoteConfigManager).appConfigRepository.remoteConfig.getBoolean("is_google_cast_sdk_disabled")))
            }
            6 -> {
                val folderPaths = value as Set<String>
                val extensions = extra as Array<String>

                // Keep every entry that matches one of the given paths, ignoring case
                val folders = buildSet {
                    for (extension in extensions) {
                        for (path in folderPaths) {
                            // An entry is kept when it contains any path as a substring. With
                            // entries ["/Storage/Music/Rock"] and paths {"music"}, the entry is
                            // kept once, because the set removes duplicates.
                            if (extension.contains(other = path, ignoreCase = true)) {
                                add(extension)
                            }
                        }
                    }
                }.takeIf { it.isNotEmpty() }

                // When nothing matches, nothing is emitted at all, rather than an empty set.
                if (folders != null) {
                    (downstream as FlowCollector<Any?>).emit(folders)
                }
            }
            7 -> {
                val bannerState = value as BannerState
                val lifecycle = downstream as BannerTracker

                // The install/update check runs at most once per tracker, and only after the
                // lifecycle option has been seen enabled. Until then, each state change retries
                // it.
                if (!lifecycle.appInstallTracked) {
                    if (lifecycle.currentState().trackAppLifecycle) {
                        lifecycle.appInstallTracked = true

                        val amplitude = lifecycle.androidAmplitude
                        val config = Dispatch(amplitude)

                        // Track [Amplitude] Application Installed or [Amplitude] Application Updated events
                        val packageInfo = lifecycle.packageInfo
                        // A missing versionName is recorded as "Unknown". The build number comes
                        // from longVersionCode on API 28 and above and from the older int field
                        // below that.
                        val version = packageInfo.versionName ?: "Unknown"
                        val build =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                packageInfo.longVersionCode
                            } else {
                                @Suppress("DEPRECATION")
                                packageInfo.versionCode.toLong()
                            }.toString()

                        val storage = amplitude.storage
                        val previousVersion = storage.read(Key.APP_VERSION)
                        val previousBuild = storage.read(Key.APP_BUILD)

                        // With no stored build, the app counts as newly installed. With a stored
                        // build that differs, it counts as updated. A matching build tracks
                        // nothing.
                        if (previousBuild == null) {
                            // Fresh install
                            amplitude.track(
                                "[Amplitude] Application Installed",
                                mapOf(
                                    "[Amplitude] Version" to version,
                                    "[Amplitude] Build" to build,
                                ),
                            )
                        } else if (build != previousBuild) {
                            // Updated app
                            amplitude.track(
                                "[Amplitude] Application Updated",
                                mapOf(
                                    "[Amplitude] Previous Version" to previousVersion,
                                    "[Amplitude] Previous Build" to previousBuild,
                                    "[Amplitude] Version" to version,
                                    "[Amplitude] Build" to build,
                                ),
                            )
                        }

                        // Remember the current version and build
                        amplitude.scope.launch(amplitude.storageDispatcher) {
                            // These writes are launched on the storage dispatcher and finish after
                            // the events are tracked. The stored values are therefore only read by
                            // the check on a later run.
                            storage.write(Key.APP_VERSION, version)
                            storage.write(Key.APP_BUILD, build)
                        }
                    }
                }

                // Handle frustration interactions tracking based on enabled options
                val hasFrustrationOptions = lifecycle.currentState().frustrationOptions.isNotEmpty()
                if (hasFrustrationOptions) {
                    // Check if we need to start or stop collection
                    val isCollectionActive = lifecycle.frustrationDetector != null

                    // A detector is created only when rage or dead clicks are requested. Other
                    // frustration options leave the detector null.
                    if (!isCollectionActive && (
                            lifecycle.currentState().frustrationOptions.contains(RageClick) ||
                                lifecycle.currentState().frustrationOptions.contains(DeadClick)
                            )
                    ) {
                        // Start collection if UI change tracking is needed
                        val density = (extra as Application).resources.displayMetrics.density
                        val amplitude = lifecycle.amplitude
                        val logger = amplitude.logger
                        val detector = FrustrationInteractionsDetector(amplitude, logger, density) {}
                        lifecycle.frustrationDetector = detector
                        // The UI-change collection job is kept on the detector so it can be
                        // reached later through that field.
                        detector.job = amplitude.scope.launch(amplitude.uiDispatcher) {
                            detector.collectUiChanges()
                        }
                        logger.debug("FrustrationInteractionsDetector started - UI change collection is now active")
                    }

                    // This is true only when a detector was created in this same emission.
                    if (!isCollectionActive && lifecycle.frustrationDetector != null) {
                        // Drop the tracker that was created without a detector
                        lifecycle.interactionTracker?.let {
                            // The tracker is stopped on its own handler before the field is
                            // cleared. This makes the block below build a replacement that
                            // receives the new detector.
                            it.handler.post { it.stop() }
                            lifecycle.interactionTracker = null
                        }
                    }

                    // Ensure the interaction tracker is running
                    if (lifecycle.interactionTracker == null) {
                        val amplitudeClient = lifecycle.androidAmplitude
                        // The tracker is given the current detector, which may be null. The
                        // frustration detector passed to it is fixed at creation.
                        val tracker = ModuleInfo(amplitudeClient::track, lifecycle.frustrationDetector, {}, amplitudeClient.logger)
                        lifecycle.interactionTracker = tracker
                        tracker.handler.post { tracker.start() }
                    }
                }

                // Refresh the activities that are still alive
                if (lifecycle.currentState().screenViews) {
                    val ref = lifecycle.activities.entries
                    for (entry in ref) {
                        // Activities are held through references that may have been cleared.
                        // Entries whose activity is gone are skipped, and the map is left
                        // unchanged.
                        val activity = entry.value.get() ?: continue
                        lifecycle.updateActivity(activity = activity)
                    }
                }
            }
            8 -> {
                val currentEnv = value as String?
                val viewModelState = extra as DebugViewModel

                // With environments [a, b] and current b, index is 1 and the match is b. A current
                // value of c or null gives null for both.
                val index = viewModelState.environments.indexOf(currentEnv).takeIf { it >= 0 }
                val matchingEnv = currentEnv?.takeIf { it in viewModelState.environments }

                (downstream as FlowCollector<Any?>).emit(
                    ContentApiState(
                        currentEnvironment = matchingEnv,
                        availableEnvironments = viewModelState.environments,
                        currentIndex = index,
                    ),
                )
            }
            9 -> {
                var user: User? = null
                val userSession = value as UserSession?

                try {
                    val bedrockUserId = userSession?.bedrockUser?.userId
                    if (bedrockUserId != null) {
                        val bedrockRepository = extra as Repository
                        val client = bedrockRepository.clientProvider.client
                            ?: throw IllegalStateException("BedrockClient not initialized")
                        // The fetch runs inside its own coroutineScope, so the call finishes
                        // before user is read.
                        user = coroutineScope {
                            client.identity.fetchUser(jwtSession = JWTSession(bedrockUserId))
                        }
                    }
                } catch (ex: CancellationException) {
                    // Cancellation is rethrown so the collecting coroutine still stops. Any other
                    // failure, including a missing client, falls through to a null emission.
                    throw ex
                } catch (ex: Throwable) {
                    // A failed lookup emits no user
                    ErrorMapper.map(ex)
                }

                (downstream as FlowCollector<Any?>).emit(user)
            }
            10 -> {
                val access = value as Access
                val navigate = downstream as (Any?) -> Unit

                // This mirrors case 4 but navigates through a plain function with request objects.
                // OTHER again only invokes settings.
                when (access) {
                    Access.ALLOWED -> navigate(LoginRequest)
                    Access.DENIED -> navigate(PaywallRequest)
                    Access.OTHER -> (extra as SettingsActionInvoker).invoke()
                }
            }
            11 -> {
                var userSession: UserSession? = null
                val payload = value as String?
                if (payload != null) {
                    // Only the type of the session store is checked here
                    extra as UserSessionStore
                    // The payload is decoded as JSON with the shared parser. Malformed input
                    // throws out of emit, because it is not caught here.
                    userSession = payload.let { JwtParser.json.decodeFromString(UserSession.serializer(), it) }
                }

                (downstream as FlowCollector<Any?>).emit(userSession)
            }
            12 -> {
                val user = value as User?
                val user1 = if (user == null) {
                    null
                } else {
                    val memberships = (extra as MembershipModule).membershipRepository.getMemberships()
                    // A failed membership lookup gives an empty list, so the user is still
                    // emitted.
                    user.copy(memberships = memberships.getOrDefault(emptyList()))
                }
                (downstream as FlowCollector<Any?>).emit(user1)
            }
            13 -> {
                val channelId = value as String?
                val channel = downstream as Channel
                val airshipConfigOptions = channel.runtimeConfig.configOptions
                // The broadcast is sent only when extended broadcasts are enabled. Listeners are
                // notified in every case.
                if (airshipConfigOptions.extendedBroadcastsEnabled) {
                    // The intent is limited to the app's own package and category, and it carries
                    // the channel id, which may be null.
                    val channelCreatedIntent =
                        Intent("com.urbanairship.CHANNEL_CREATED")
                            .setPackage(UAirship.getPackageName())
                            .addCategory(UAirship.getPackageName())
                            .putExtra("channel_id", channelId)

                    try {
                        val context = extra as Application
                        context.sendBroadcast(channelCreatedIntent)
                    } catch (e: Exception) {
                        // A failed broadcast is logged and does not stop the listener loop below.
                        UALog.e(e) { "Failed to send channel created intent" }
                    }
                }

                val listeners = channel.channelListeners
                for (listener in listeners) {
                    val kind = listener.kind
                    val target = listener.target
                    when (kind) {
                        // Kind 0 marks a feed listener. Every other kind is treated as a policy.
                        0 -> {
                            val feed = target as Feed
                            if (feed.features.isEnabled(Feature.FEED)) {
                                // The feed refresh is scheduled ten seconds out, and only when the
                                // feed feature is enabled.
                                feed.refresher.schedule(10L, TimeUnit.SECONDS)
                            }
                        }
                        else -> {
                            val policy = target as Policy
                            if (Conditions.isMet(policy.state)) {
                                // The channel-created action is dispatched only when the policy
                                // state meets the conditions.
                                policy.dispatcher.dispatch(PolicyAction.CHANNEL_CREATED)
                            }
                        }
                    }
                }
            }
            14 -> {
                val state = value as GuideEvent

                when (state) {
                    is GuideSelected -> {
                        val playerController = (downstream as AudioPlaybackContext).controller
                        val playback = playerController.playback
                        val player = playback.player
                        // The old player is paused, stopped and released before the UI state
                        // changes, so no two players hold resources at once.
                        if (player != null) {
                            player.pause()
                            player.stop()
                            player.release()
                        }

                        // A guide without a uri leaves the state with a null uri.
                        val newUri = state.uri?.toUri()

                        // The update marks playback as loading and disables next/previous. It
                        // swaps in the new title, thumbnail and uri in one atomic change.
                        playback.uiState.update { currentUiState ->
                            currentUiState.copy(
                                isPlaylistLoading = true,
                                areNextPrevEnabled = false,
                                isLoading = true,
                                thumbnailUrl = state.thumbnailUrl,
                                title = state.source,
                                uri = newUri,
                            )
                        }
                    }
                    is GuideIdle -> Unit
                    is ErrorEvent -> {
                        // Errors only show a short toast using the context from extra. The
                        // playback state is left unchanged.
                        Toast.makeText(extra as Context, state.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            15 -> {
                val flag = value as Boolean
                val tabItem = extra as TabItem
                (downstream as FlowCollector<Any?>).emit(DebugFlag(tabItem, flag))
            }
            16 -> {
                // Skips the first value
                val intRef = extra as Ref.IntRef
                // The counter is in extra, so only the first value across every collector sharing
                // it is dropped. With values 1, 2, 3, the output is 2, 3.
                if (intRef.element >= 1) {
                    (downstream as FlowCollector<Any?>).emit(value)
                } else {
                    intRef.element++
                }
            }
            17 -> {
                val transformation = extra as suspend (Any?) -> Any?
                (downstream as FlowCollector<Any?>).emit(transformation(value))
            }
            // Subscription counts arrive as numbers and are narrowed to Int before the start
            // check.
            18 -> onSubscriptionCount((value as Number).toInt())
            else -> {
                val event = value as OriginEvent
                val origin = extra as Origin
                (downstream as EventSink).onEvent(origin, event)
            }
        }
    }
}
