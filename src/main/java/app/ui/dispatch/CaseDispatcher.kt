/*
 * Runs one of thirty callbacks picked by an integer tag. The work spans lazy list and layout
 * content, SQL statements on the workspec table, lifecycle and listener registration that returns
 * effect objects, form state updates, and media, navigation and debug actions. The only state is
 * the two captured values and the tag, all set at construction and never reassigned. Each branch
 * casts the argument and the captured values to the types it expects, so a constructor call must
 * pair the tag with values of those types.
 */
package app.ui.dispatch

import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.accessibility.AccessibilityStateListener
import app.analytics.AnalyticsTracker
import app.batching.Batching
import app.compose.screens.LifecycleEventDispatcher
import app.compose.screens.VodPlayerViewModel
import app.debug2.DebugViewModel
import app.debug3.DebugFlag
import app.lifecycle.LifecycleStateTracker
import app.listeners.ListenerAdapter
import app.livetv.player.SwitchDisposableEffect
import app.media.ListItemClick
import app.media.Param
import app.model.video.Video2
import app.navigation4.DestinationTransitionListener
import app.player.compose.DisposableResource
import app.repository.ChunkOperation
import app.repository.ItemRepository
import app.util3.trackModalEvent
import app.videoplaylist.PlaylistViewModel
import app.videoplaylist.Success
import app.viewmodel.EntryRelease
import app.viewmodel.StoreSnapshot
import app.viewmodel.ViewModelFactoryHolder
import app.viewmodel.ViewModelStoreEntry
import audio.controller.AudioController
import feature.onboarding.beacon.EmailStepViewModel
import feature.onboarding.beacon.SignInFormState
import feature.onboarding.beacon.WelcomeBackFormState
import feature.onboarding.beacon.WelcomeBackViewModel
import host.Host
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.update
import unnamed.LifecycleCallbackObserver
import unnamed.ObserverDisposable

/**
 * Single-argument callback whose behaviour is selected by [kindTag]; each branch of [invoke]
 * is one callback working on the two captured values.
 */
class CaseDispatcher(
    val capturedA: Any?,
    val capturedB: Any?,
    val kindTag: Int,
) : (Any?) -> Any? {
    /**
     * Stores onDone as capturedA and onValue as capturedB under tag 17, so branch 17 calls onValue
     * with the argument first and then onDone.
     */
    constructor(onValue: (Any?) -> Any?, onDone: () -> Any?) : this(onDone, onValue, 17)

    override fun invoke(it: Any?): Any? {
        // Tags 0 to 28 have their own branches, and any other value, negatives included, falls to
        // the else branch. A cast that does not match throws ClassCastException before the branch
        // does any work.
        when (kindTag) {
            0 -> {
                val scope = it as LazyListScope
                // Adds one lazy item for each item of each section, in section order and then item
                // order.
                for (section in (capturedA as SuccessState).data.sections) {
                    // The counter restarts for every section, so itemIndex is the position inside
                    // its own section. For sections "A" ["x","y"] and "B" ["z"], the indices are
                    // 0, 1 and 0.
                    var index = 0
                    for (rawItem in section.items) {
                        val itemIndex = index++
                        val item = rawItem as String
                        // Keys join the section name and item with an underscore, for example
                        // "A_x". Lazy list keys must be unique, so a section name and item pair
                        // must not appear twice.
                        val key = "${section.name}_$item"
                        val onClick = capturedB as (Any?) -> Any?
                        scope.item(key = key) { ProviderItemContent(section, item, itemIndex, onClick)(this) }
                    }
                }
                return Unit
            }
            // Branches 1 to 4, 6 and 9 share one shape: they cast the argument as the connection
            // and pass it, with capturedB, to capturedA's b.f, then return Unit.
            1 -> {
                val connection = it as Z2.a_2
                (capturedA as D3.c_2).b.f(connection, capturedB as D3.a_2)
                return Unit
            }
            2 -> {
                val connection = it as Z2.a_2
                (capturedA as D3.e_2).b.f(connection, capturedB as D3.d_2)
                return Unit
            }
            3 -> {
                val connection = it as Z2.a_2
                (capturedA as D3.i_2).b.f(connection, capturedB as D3.g_2)
                return Unit
            }
            4 -> {
                val connection = it as Z2.a_2
                (capturedA as D3.l_2).b.f(connection, capturedB as D3.k_2)
                return Unit
            }
            5 -> {
                val state = capturedA as v3.G
                val id = capturedB as String
                val _connection = it as Z2.a_2
                // The first placeholder is the state and the second is the id, which matches the
                // argument indices 1 and 2 bound below.
                val _sql: String = "UPDATE workspec SET state=? WHERE id=?"
                val _stmt: Z2.c_2 = _connection.R0(_sql)
                try {
                    var _argIndex: Int = 1
                    // The state is not bound directly. Kj.l_2.o0 turns it into a number first, and
                    // that number is bound as a Long.
                    _stmt.k(_argIndex, Kj.l_2.o0(state).toLong())
                    _argIndex = 2
                    _stmt.a0(_argIndex, id)
                    _stmt.P0()
                    // This branch returns whatever d7.T_2.s gives for the connection, not Unit.
                    return d7.T_2.s(_connection)
                } finally {
                    // The statement is closed whether binding and execution finish or throw.
                    _stmt.close()
                }
            }
            6 -> {
                val connection = it as Z2.a_2
                (capturedA as D3.u_2).b.f(connection, capturedB as D3.p_2)
                return Unit
            }
            7 -> {
                val id = capturedA as String
                val dao = capturedB as D3.u_2
                val _connection = it as Z2.a_2
                // The column positions read below follow this SELECT list, counting from 0: id is
                // 0, initial_delay is 14 and stop_reason is 22.
                val _sql: String = "SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id=?"
                val _stmt: Z2.c_2 = _connection.R0(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.a0(_argIndex, id)
                    // Both maps are keyed by row id. The first pass only makes an empty list for
                    // each id, and dao.b and dao.a receive these maps after the pass.
                    val _map = w.e_2<String, ArrayList<String>>(0)
                    val _map_1 = w.e_2<String, ArrayList<v3.j_2>>(0)
                    // An id that appears again does not replace a list that is already there.
                    while (_stmt.P0()) {
                        val _item: String = _stmt.J0(0)
                        if (!_map.containsKey(_item)) {
                            _map.put(_item, ArrayList<String>())
                        }
                        val _item_1: String = _stmt.J0(0)
                        if (!_map_1.containsKey(_item_1)) {
                            _map_1.put(_item_1, ArrayList<v3.j_2>())
                        }
                    }
                    // After the reset, the statement is read again from the start, so only the
                    // first row becomes the result.
                    _stmt.reset()
                    dao.b(_connection, _map)
                    dao.a(_connection, _map_1)
                    if (_stmt.P0()) {
                        val _tmpId: String
                        _tmpId = _stmt.J0(0)
                        val _tmpState: v3.G
                        // State, network type and backoff policy are stored as integers and
                        // converted through Kj.l_2 before use.
                        _tmpState = Kj.l_2.g0(_stmt.z0(1).toInt())
                        val _tmpOutput: v3.j_2
                        val _tmp: ByteArray
                        _tmp = _stmt.t0(2)
                        _tmpOutput = p9.b_2.m(_tmp)
                        val _tmpRunAttemptCount: Int
                        _tmpRunAttemptCount = _stmt.z0(3).toInt()
                        val _tmpGeneration: Int
                        _tmpGeneration = _stmt.z0(4).toInt()
                        val _tmpInitialDelay: Long
                        _tmpInitialDelay = _stmt.z0(14)
                        val _tmpIntervalDuration: Long
                        _tmpIntervalDuration = _stmt.z0(15)
                        val _tmpFlexDuration: Long
                        _tmpFlexDuration = _stmt.z0(16)
                        val _tmpBackoffPolicy: v3.a_2
                        _tmpBackoffPolicy = Kj.l_2.d0(_stmt.z0(17).toInt())
                        val _tmpBackoffDelayDuration: Long
                        _tmpBackoffDelayDuration = _stmt.z0(18)
                        val _tmpLastEnqueueTime: Long
                        _tmpLastEnqueueTime = _stmt.z0(19)
                        val _tmpPeriodCount: Int
                        _tmpPeriodCount = _stmt.z0(20).toInt()
                        val _tmpNextScheduleTimeOverride: Long
                        _tmpNextScheduleTimeOverride = _stmt.z0(21)
                        val _tmpStopReason: Int
                        _tmpStopReason = _stmt.z0(22).toInt()
                        val _tmpRequiredNetworkType: v3.z
                        _tmpRequiredNetworkType = Kj.l_2.e0(_stmt.z0(5).toInt())
                        val _tmpRequiredNetworkRequest: E3.g_2
                        _tmpRequiredNetworkRequest = Kj.l_2.q0(_stmt.t0(6))
                        val _tmpRequiresCharging: Boolean
                        // Integer columns turn into flags by comparing with zero, so any value
                        // other than zero reads as true.
                        _tmpRequiresCharging = _stmt.z0(7).toInt() != 0
                        val _tmpRequiresDeviceIdle: Boolean
                        _tmpRequiresDeviceIdle = _stmt.z0(8).toInt() != 0
                        val _tmpRequiresBatteryNotLow: Boolean
                        _tmpRequiresBatteryNotLow = _stmt.z0(9).toInt() != 0
                        val _tmpRequiresStorageNotLow: Boolean
                        _tmpRequiresStorageNotLow = _stmt.z0(10).toInt() != 0
                        val _tmpContentTriggerUpdateDelayMillis: Long
                        _tmpContentTriggerUpdateDelayMillis = _stmt.z0(11)
                        val _tmpContentTriggerMaxDelayMillis: Long
                        _tmpContentTriggerMaxDelayMillis = _stmt.z0(12)
                        val _tmp_1: ByteArray
                        _tmp_1 = _stmt.t0(13)
                        val _tmpContentUriTriggers = Kj.l_2.P(_tmp_1)
                        val _tmpConstraints: v3.f_2
                        // The nine constraint values go into v3.f_2 in this order, which is not
                        // the order of the SELECT list.
                        _tmpConstraints = v3.f_2(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpContentTriggerUpdateDelayMillis, _tmpContentTriggerMaxDelayMillis, _tmpContentUriTriggers)
                        // getValue throws if an id is missing, but the first pass put an entry in
                        // both maps for every id it read.
                        val _tmpTags = _map.getValue(_stmt.J0(0))
                        val _tmpProgress = _map_1.getValue(_stmt.J0(0))
                        val _result: D3.o_2
                        _result = D3.o_2(_tmpId, _tmpState, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpStopReason, _tmpTags, _tmpProgress)
                        return _result
                    } else {
                        // If the second read finds no row, the branch returns null.
                        return null
                    }
                } finally {
                    _stmt.close()
                }
            }
            8 -> {
                val output = capturedA as v3.j_2
                val id = capturedB as String
                val _connection = it as Z2.a_2
                val _sql: String = "UPDATE workspec SET output=? WHERE id=?"
                val _stmt: Z2.c_2 = _connection.R0(_sql)
                try {
                    var _argIndex: Int = 1
                    // The output is converted with p9.b_2.H before it is bound at index 1.
                    _stmt.l(_argIndex, p9.b_2.H(output))
                    _argIndex = 2
                    _stmt.a0(_argIndex, id)
                    _stmt.P0()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            9 -> {
                val connection = it as Z2.a_2
                (capturedA as D3.w_2).b.f(connection, capturedB as D3.v_2)
                return Unit
            }
            10 -> {
                val continuation = it as Continuation<Any?>
                val repository = capturedA as ItemRepository
                val items = capturedB as List<*>
                // The suspend lambda runs Batching.runChunked with 999, the items, and a
                // ChunkOperation built from the repository and the same items.
                val result = suspend {
                    Batching.runChunked(999, items, ChunkOperation(repository, items, null))
                }.startCoroutineUninterceptedOrReturn(continuation)
                // The lambda starts straight on the given continuation. If it suspends, the marker
                // goes back to the caller so the caller suspends too. Otherwise the branch returns
                // Unit.
                return if (result === COROUTINE_SUSPENDED) result else Unit
            }
            11 -> {
                val value = it as Boolean
                (capturedA as (Host, Boolean) -> Any?).invoke(capturedB as Host, value)
                return Unit
            }
            12 -> {
                val email = it as String
                val viewModel = capturedA as EmailStepViewModel
                val formState = viewModel.profileMutable
                // The email is written first. The error is cleared in a second update, and only if
                // the observed form state holds one at the time of the call.
                formState.update { current -> current.copy(email = email) }
                if ((capturedB as State<SignInFormState>).value.error != null) {
                    formState.update { current -> current.copy(error = null) }
                }
                return Unit
            }
            13 -> {
                val scope = it as Placeable.PlacementScope
                // Both placeables sit at the origin. capturedB is placed second, so it draws over
                // capturedA.
                with(scope) {
                    (capturedA as Placeable).place(0, 0)
                    (capturedB as Placeable).place(0, 0)
                }
                return Unit
            }
            14 -> {
                val password = it as String
                val viewModel = capturedA as WelcomeBackViewModel
                val formState = viewModel.errorState
                // This works like the email branch, but for the password field and
                // WelcomeBackFormState.
                formState.update { current -> current.copy(password = password) }
                if ((capturedB as State<WelcomeBackFormState>).value.error != null) {
                    formState.update { current -> current.copy(error = null) }
                }
                return Unit
            }
            15 -> {
                (capturedA as Eo.c_2).b(null)
                return Unit
            }
            16 -> {
                val components = it as Ho.p_2
                val instant = capturedA as Go.p_2
                val javaInstant: Instant = instant.a
                val epochSecond = javaInstant.epochSecond
                val converted = to.g_2.i(javaInstant.nano, epochSecond)
                val timeZone = capturedB as Go.D_2
                // Seconds are split into 10000-year cycles so that LocalDateTime only sees the
                // remainder. Kotlin's % and / truncate toward zero. So 631139040000 gives
                // remainder 0 and adds 20000 years back, while -315569520001 gives remainder -1
                // and adds -10000 years.
                val seconds = converted.a
                // 315569520000 seconds are 10000 average Gregorian years
                val cycleSeconds = seconds % 315569520000L
                val cycleInstant = to.g_2.i(converted.b, cycleSeconds)
                val time: LocalDateTime
                val dateTime: Go.w_2
                try {
                    val nanos = cycleInstant.b.toLong()
                    val javaCycleInstant = Instant.ofEpochSecond(cycleInstant.a, nanos)
                    time = LocalDateTime.ofInstant(javaCycleInstant, timeZone.a)
                    dateTime = Go.w_2(time)
                } catch (e: DateTimeException) {
                    // A DateTimeException from either conversion is rethrown as B8.b_2, with the
                    // original exception as its argument.
                    throw B8.b_2(e)
                }
                val contents = components.a
                contents.a.c(dateTime.a())
                val localTime = time.toLocalTime()
                contents.b.d(Go.y(localTime))
                contents.c.b(timeZone)
                // restore the full year removed by the cycle reduction above
                contents.a.a.a = contents.a.a.a!! + (seconds / 315569520000L * 10000).toInt()
                return Unit
            }
            17 -> {
                // The argument must be a Long. The value callback runs before the done callback.
                val value = it as Long
                (capturedB as (Any?) -> Any?).invoke(value)
                (capturedA as () -> Any?).invoke()
                return Unit
            }
            18 -> {
                val viewModel = capturedA as VodPlayerViewModel
                val state = capturedB as State<*>
                // The last argument is a tag for SwitchDisposableEffect. Each branch that returns
                // one passes a different tag.
                return SwitchDisposableEffect(viewModel, state, 5)
            }
            19 -> {
                val viewModel = capturedB as VodPlayerViewModel
                val observer = LifecycleEventDispatcher(viewModel, 0)
                val lifecycle = capturedA as Lifecycle
                // The observer is added before the return, and the returned ObserverDisposable
                // gets the same lifecycle and observer instance.
                lifecycle.addObserver(observer)
                return ObserverDisposable(lifecycle, observer, viewModel, 1)
            }
            20 -> {
                val listener = capturedB as (Any?) -> Any?
                val adapter = ListenerAdapter(listener, 1)
                val stateListener = AccessibilityStateListener(adapter)
                val manager = capturedA as AccessibilityManager
                manager.addAccessibilityStateChangeListener(stateListener)
                return SwitchDisposableEffect(manager, adapter, 6)
            }
            21 -> {
                val videoId = it as String
                val viewModel = capturedA as VodPlayerViewModel
                // accessUnlocked is reset before the callback sees the id.
                viewModel.accessUnlocked.value = false
                (capturedB as (Any?) -> Any?).invoke(videoId)
                return Unit
            }
            22 -> {
                val videoId = it as String
                val viewModel = capturedA as PlaylistViewModel
                // Playback stops before the position is worked out.
                viewModel.playerManager.setPlaying(false)
                val currentState = viewModel.contentStateFlow.value
                val successState = currentState as? Success
                // position ends up as the 1-based index of the matching video. It falls back to 1
                // when the state is not Success, the list is null or the id is absent. For videos
                // [a, b, c], id b gives 2, and an unknown id gives matchIndex -1, so the result is
                // 1.
                var matchIndex = -1
                var position = 1
                if (successState != null) {
                    val list: List<Video2>? = successState.data.videos
                    if (list != null) {
                        position = 0
                        for (video in list) {
                            if (video.id == videoId) {
                                matchIndex = position
                                break
                            }
                            position++
                        }
                        position = if (matchIndex + 1 < 1) 1 else matchIndex + 1
                    }
                }
                val sourceName: String = viewModel.getSourceName()
                trackModalEvent(
                    capturedB as AnalyticsTracker,
                    sourceName,
                    ListItemClick,
                    position,
                    listOf(Param("filtered_listing_title", viewModel.getRoute().categoryName.orEmpty())))
                viewModel.selectVideo(videoId)
                return Unit
            }
            23 -> {
                // Each call makes a new instance, which is shared only with this observer.
                val capturedRef = kotlin.jvm.internal.C()
                val state = capturedB as State<*>
                val observer = LifecycleCallbackObserver(capturedRef, state, 2)
                val lifecycle = capturedA as Lifecycle
                lifecycle.addObserver(observer)
                return SwitchDisposableEffect(lifecycle, observer, 7)
            }
            24 -> {
                val controller = it as o2.w_2
                val mediaItem = capturedA as a1.I_2
                // setMediaItem runs only when the controller is connected. Otherwise the logged
                // message says it is ignored. Either way the calls after it still run, and the
                // audio state is still set to visible.
                controller.f0()
                val impl = controller.c
                if (!impl.isConnected()) {
                    d1.a_2.p(
                        "MediaController",
                        "The controller is not connected. Ignoring setMediaItem().")
                } else {
                    impl.Z(mediaItem)
                }
                controller.a()
                controller.play()
                (capturedB as AudioController).stateFlow.update { current -> current.copy(isVisible = true) }
                return Unit
            }
            25 -> {
                val navHost = capturedA as w2.z
                val listener = capturedB as DestinationTransitionListener
                val navigator = navHost.b
                navigator.p.add(listener)
                val backQueue = navigator.f
                // Besides adding the listener, the branch calls it once straight away with the top
                // back queue entry's destination. With an empty queue there is no immediate call.
                if (!backQueue.isEmpty()) {
                    val entry = backQueue.last() as w2.i_2
                    val destination = entry.b
                    entry.h.c()
                    listener.a(navigator.a, destination)
                }
                return SwitchDisposableEffect(navHost, listener, 9)
            }
            26 -> {
                val tracker = capturedB as LifecycleStateTracker
                val observer = LifecycleEventDispatcher(tracker, 1)
                val owner = capturedA as LifecycleOwner?
                if (owner != null) {
                    val lifecycle: Lifecycle? = owner.lifecycle
                    if (lifecycle != null) {
                        lifecycle.addObserver(observer)
                    }
                }
                // With no owner, no observer is added. The tracker is set to ON_RESUME's target
                // state, RESUMED, and refreshed.
                if (owner == null) {
                    val event = Lifecycle.Event.ON_RESUME
                    tracker.currentState = event.targetState
                    tracker.refresh()
                }
                // The owner passed on here may be null.
                return ObserverDisposable(owner, observer, tracker, 4)
            }
            27 -> {
                val provider = capturedA as ViewModelFactoryHolder
                val entries = (provider.snapshot.value as StoreSnapshot).entries
                // The captured key finds the entry in the current snapshot. A missing entry is
                // created and stored under that key.
                val existing = entries.d(capturedB)
                val entry = if (existing == null) {
                    ViewModelStoreEntry(capturedB).also { created ->
                        entries.m(capturedB, created)
                    }
                } else {
                    existing as ViewModelStoreEntry
                }
                // Calls with the same key share one entry, and each call raises refCount by one.
                // The returned resource holds the entry, the provider and the key through
                // EntryRelease.
                entry.refCount++
                return DisposableResource(EntryRelease(entry, provider, capturedB), 2)
            }
            28 -> {
                val lifecycle = capturedA as Lifecycle
                val provider = capturedB as ViewModelFactoryHolder
                // Unlike branches 19, 20, 23 and 25, this one registers nothing before it returns.
                return SwitchDisposableEffect(lifecycle, provider, 10)
            }
            else -> {
                val enabled: Boolean = it as Boolean
                // Each call copies the captured flag and leaves it unchanged. The enabled value
                // comes from the argument, and every other field comes from the captured flag, not
                // from any earlier change.
                val updatedFlag: DebugFlag = (capturedA as DebugFlag).copy(enabled = enabled)
                (capturedB as DebugViewModel).onFlagChanged(updatedFlag)
                return Unit
            }
        }
    }
}
