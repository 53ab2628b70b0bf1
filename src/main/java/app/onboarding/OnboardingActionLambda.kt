/*
 * Packs many unrelated actions into one parameterless function object, chosen by an integer id and
 * fed by four untyped argument slots. The actions range from onboarding permission handling,
 * moving work to a foreground service and restoring navigation state to player, menu, retry,
 * video-event and GraphQL cache-read logic. invoke casts each slot to whatever its branch expects.
 * A wrong type therefore fails only when the action runs, not when it is built. Nothing is kept
 * between calls except the slots fixed at construction, so one instance can be invoked repeatedly
 * with the same inputs.
 */
package app.onboarding

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.work.impl.foreground.SystemForegroundService
import app.compose.screens.ContentItem
import app.player.MediaType2
import app.consent.util.CmpPreferenceUtils
import app.model.video.Video2
import app.device.DisplayState
import app.graphql.api.Operation
import app.graphql.cache.CacheHeaders
import app.graphql.cache.CacheKey
import app.graphql.cache.Record
import app.graphql.cache.batch.BatchReader
import app.graphql.cache.errors.CacheMissException
import app.graphql.cache.reader.CacheReadResult
import app.graphql.cache.reader.PendingReference
import app.graphql.exec.ExecutionVariables
import app.graphql.store.CacheStore
import app.graphql.validation.ArgumentValidator
import app.menu.MenuEntry
import app.navigation2.NavigationHolder
import app.navigation.model.ComposeInfo
import onboarding.OnboardingStep
import app.player.isOnDemand
import app.player.ui.PlayerViewModel
import app.retry.RetryState
import compose3.ActivityLauncher
import app.shorts.pager.VerticalVideoPager
import com.talrebex.vlauthentication.presentation.uicomponents.EditTextKt
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The id selects the branch and the four slots carry that branch's inputs in a fixed order. The
 * caller must match both, or a ClassCastException surfaces at invoke. Most branches return Unit,
 * id 1 returns null, and ids 6, 7 and the fallback return their call's result.
 */
class OnboardingActionLambda(
    private val actionArg1: Any?,
    private val actionArg2: Any?,
    private val actionArg3: Any?,
    private val actionArg4: Any?,
    private val actionId: Int,
) : () -> Any? {
    /**
     * Builds the retry-error action (id 5). Note the slot order: the counter goes to slot 3 and
     * the error flag to slot 4, which is exactly how branch 5 reads them back.
     */
    constructor(
        bundle: Bundle,
        retryState: RetryState,
        hasError: MutableState<Boolean>,
        counter: MutableIntState,
    ) : this(bundle, retryState, counter, hasError, 5)

    override fun invoke(): Any? {
        // Ids outside 0 to 8, including negative ones, all fall through to the batched cache read
        // at the end.
        when (actionId) {
            0 -> {
                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33), so
                // only there is a launcher request needed. The permission result is then handled
                // wherever the launcher was registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val launcher = actionArg1 as ActivityLauncher
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    // Below API 33 no prompt exists, so notifications are enabled directly. The
                    // proceed callback gets true, and the form state is replaced by a copy with
                    // isDone set, so observers see a new value.
                    val viewModel = actionArg2 as OnboardingViewModel
                    viewModel.setNotificationEnabled(true)
                    val proceedCallback = actionArg3 as (Boolean) -> Unit
                    proceedCallback(true)
                    val formStateHolder = actionArg4 as MutableState<OnboardingStep>
                    val currentForm = formStateHolder.value
                    formStateHolder.value = currentForm.copy(isDone = true)
                }
                return Unit
            }
            1 -> {
                val unit = actionArg1 as app.common.Unit
                val id = actionArg2 as java.util.UUID
                val foregroundInfo = actionArg3 as app.work.ForegroundInfo
                val appContext = actionArg4 as Context
                val idStr = "$id"
                val workSpec = unit.tracker.get(idStr)
                // check throws IllegalStateException with this message if the spec is unknown or
                // already finished. In that case nothing is moved or started.
                check(workSpec != null && !workSpec.state.isFinished) { "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result." }
                val processor = unit.processor
                // Removing from pending, registering in foreground and creating the wake lock all
                // happen under processor.lock. This keeps the maps and the lock field consistent
                // for other code holding the same lock.
                synchronized(processor.lock) {
                    app.work.Logger.get().info(app.work.Processor.TAG, "Moving WorkSpec ($idStr) to the foreground")
                    // The block runs only when the id was still pending. If it was not, no wake
                    // lock is taken and no service is started here, but the ACTION_NOTIFY intent
                    // below is still sent.
                    processor.pending.remove(idStr)?.also { pendingWork ->
                        if (processor.wakeLock == null) {
                            val wl = app.work.WakeLocks.newWakeLock(processor.context)
                            processor.wakeLock = wl
                            wl.acquire()
                        }
                        processor.foreground[idStr] = pendingWork
                        processor.context.startForegroundService(
                            app.work.ForegroundService.createNotifyIntent(
                                processor.context,
                                app.work.WorkSpecIds.of(pendingWork.workSpec),
                                foregroundInfo
                            ),
                        )
                    }
                }
                // The intent carries the notification, its id, the service type, and the spec's id
                // and generation. This lets SystemForegroundService attach the notification to
                // this exact run of the work.
                val workSpecId = app.work.WorkSpecIds.of(workSpec)
                val action = "ACTION_NOTIFY"
                val intent = Intent(appContext, SystemForegroundService::class.java)
                intent.action = action
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                intent.putExtra("KEY_WORKSPEC_ID", workSpecId.workSpecId)
                intent.putExtra("KEY_GENERATION", workSpecId.generation)
                appContext.startService(intent)
                return null
            }
            2 -> {
                // Writes the current, back and forward entries as three separate state updates.
                // Readers may briefly see a mix of old and new values between writes.
                val holder = actionArg1 as NavigationHolder
                holder.currentInfoState.value = actionArg2 as ComposeInfo
                holder.backInfoState.value = actionArg3 as List<ComposeInfo>
                holder.forwardInfoState.value = actionArg4 as List<ComposeInfo>
                return Unit
            }
            3 -> {
                // The plan may be null; isOnDemand decides whether the player is switched to VOD.
                // Otherwise the player type is left unchanged.
                val userPlan = actionArg1 as ContentItem?
                if (isOnDemand(userPlan)) {
                    val playerViewModel = actionArg2 as PlayerViewModel
                    playerViewModel.playerManager.setPlayerType(MediaType2.VOD)
                }
                // The first-frame flag is cleared only when it is true and the activity is in
                // picture-in-picture. A false flag is never set, and a true flag outside PiP is
                // kept.
                val isFirstFrameReady = actionArg4 as MutableState<Boolean>
                if (isFirstFrameReady.value) {
                    val context = actionArg3 as Context
                    if (DisplayState.isInPictureInPicture(context)) {
                        isFirstFrameReady.value = false
                    }
                }
                return Unit
            }
            4 -> {
                val context = actionArg1 as Context
                val menuItem = actionArg2 as MenuEntry
                val actionParam = actionArg3 as String
                val onShow = actionArg4 as String
                // Forwards the menu entry's action with the string parameters unchanged, leaving
                // all handling to CmpPreferenceUtils.
                CmpPreferenceUtils.handleMenuAction(
                    context,
                    menuItem.action,
                    actionParam,
                    onShow
                )
                return Unit
            }
            5 -> {
                // The error flag is set and the bundle is emptied on every call. The counter rises
                // only while retryCount is below 3: with retryCount 2 a counter of 4 becomes 5,
                // while with retryCount 3 it stays 4.
                val hasError = actionArg4 as MutableState<Boolean>
                hasError.value = true
                val cache = actionArg1 as Bundle
                cache.clear()
                val rateLimit = actionArg2 as RetryState
                if (rateLimit.retryCount < 3) {
                    val waypointId = actionArg3 as MutableIntState
                    waypointId.intValue = waypointId.intValue + 1
                }
                return Unit
            }
            6 -> {
                // Passes the four slots straight through in order and returns whatever
                // GapComposer.f returns.
                val gapComposer = actionArg1 as GapComposer
                val changeList = actionArg2 as ChangeList
                val slotReader = actionArg3 as SlotReader
                val movableContentKey = actionArg4 as MovableContentStateReference
                return GapComposer.f(gapComposer, changeList, slotReader, movableContentKey)
            }
            7 -> {
                // Passes the slots through to EditTextKt.o in order and returns its result.
                val viewTreeSemanticsNode = actionArg2 as AuthViewModel
                return EditTextKt.o(
                    actionArg1 as SoftwareKeyboardController,
                    viewTreeSemanticsNode,
                    actionArg3 as State<Boolean>,
                    actionArg4 as State<Boolean>
                )
            }
            8 -> {
                // Sends a "video-view" event with the video's id and date, then runs the slot-4
                // callback. The callback runs only after sendVideoEvent returns without throwing.
                val activity = actionArg1 as androidx.fragment.app.i0_2
                val scope = actionArg2 as CoroutineScope
                val video = actionArg3 as Video2
                val videoId = video.id
                val date = video.date
                VerticalVideoPager.sendVideoEvent(activity, scope, "video-view", videoId, date)
                (actionArg4 as () -> Unit).invoke()
                return Unit
            }
            else -> {
                // Reads the lazy cache value at the moment the action runs, not at construction.
                // The resolver comes from the same store.
                val builder = actionArg2 as CacheStore
                val cache = builder.lazyCache.value
                val responseField = actionArg1 as Operation
                val cacheResolver = builder.cacheResolver
                val cacheHeaders = actionArg3 as CacheHeaders
                val variables = actionArg4 as ExecutionVariables
                // Reading starts at the root record with an empty path and the root field's
                // selections, typed by the root field's raw type name.
                val rootKey = CacheKey.ROOT.key
                val field = responseField.rootField()
                val rootType = responseField.rootField().type.rawType().name
                val selections = field.selections

                // The reader holds all state for this read, and pendingReferences is the very list
                // the loop below drains and refills.
                val reader = BatchReader(0)
                reader.cache = cache
                reader.variables = variables
                reader.cacheResolver = cacheResolver
                reader.cacheHeaders = cacheHeaders
                reader.rootSelections = selections
                reader.data = LinkedHashMap()
                reader.pendingReferences = ArrayList()
                val pendingReferences = reader.pendingReferences
                pendingReferences.add(PendingReference(rootKey, rootType, emptyList(), selections))
                // Resolves pending references level by level until none are left
                while (true) {
                    val data = reader.data
                    // The loop returns once a pass ends with no new references queued. Data then
                    // holds one map per path visited, the root stored under the empty path.
                    if (pendingReferences.isEmpty()) {
                        return CacheReadResult(data)
                    }
                    val keys = pendingReferences.map { it.key }
                    val readCache = reader.cache
                    val headers = reader.cacheHeaders
                    // All keys of the current level are fetched in one loadRecords call. Records
                    // are then re-indexed by key, so order and missing entries in the store's
                    // answer do not matter.
                    val recordsByKey = readCache.loadRecords(keys, headers).associateBy { it.key }
                    val loadedRecords = keys.mapNotNull { key -> recordsByKey[key] }
                    val recordMap = loadedRecords.associateBy { it.key }
                    // The batch is copied before the list is cleared. Any reference added during
                    // processing, e.g. by reader.handleValue, therefore lands in the next level
                    // instead of this one.
                    val batch = pendingReferences.toList()
                    pendingReferences.clear()
                    for (pending in batch) {
                        var record = recordMap[pending.key]
                        // Only the root may be absent and is treated as an empty record, so its
                        // fields are resolved against nothing. Any other missing key aborts the
                        // whole read with CacheMissException.
                        if (record == null) {
                            if (pending.key != CacheKey.ROOT.key) {
                                throw CacheMissException(pending.key, null)
                            }
                            record = Record(pending.key, emptyMap())
                        }
                        // A missing or non-string __typename yields null, and collectFields then
                        // selects fields using the parent type and variables alone.
                        val typename = record["__typename"] as? String
                        val parentType = pending.parentType
                        val fieldVariables = reader.variables
                        val fields = BatchReader.collectFields(pending.selections, parentType, fieldVariables, typename)
                        val values = ArrayList<Pair<String, Any?>>()
                        for (childField in fields) {
                            // Each field's arguments are validated against the variable values
                            // before resolving. A failure stops the read at that field.
                            ArgumentValidator.validate(childField, fieldVariables.valueMap)
                            val value = reader.cacheResolver.resolveField(childField, fieldVariables, record, record.key)
                            val path = pending.path + childField.responseName()
                            // The child path is the parent path plus the response name, for
                            // example an empty root path plus "user" gives ["user"]. That path is
                            // the key its nested data is later stored under.
                            reader.handleValue(value, path, childField.selections, childField.type.rawType().name)
                            values.add(Pair(childField.responseName(), value))
                        }
                        // Values are stored by response name, so if two fields share a response
                        // name, the later one wins in toMap.
                        data[pending.path] = values.toMap()
                    }
                }
            }
        }
    }
}
