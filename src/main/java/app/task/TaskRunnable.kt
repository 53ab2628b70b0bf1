/*
 * Runs one of fifteen deferred actions, chosen by the integer type, on four untyped slots (task to
 * task3) whose meaning changes per type. Each branch of run casts the slots to the types it
 * expects, so whoever builds the runnable must pair the type code with matching arguments or run
 * fails with a ClassCastException. The branches cover job results, one-time UI registration, event
 * scheduling, metadata writes, job state changes, audio track release, media session connection
 * and queue updates, and work rescheduling. Some branches share state through locks, atomics or
 * latches passed in the slots.
 */
package app.task

import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Pair

import androidx.compose.runtime.MutableState
import androidx.work.impl.WorkDatabase

import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.EventHistoryRequest
import com.adobe.marketing.mobile.internal.eventhub.history.AndroidEventHistory
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.z0_2
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.x_2
import com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2
import com.urbanairship.UALog
import com.urbanairship.UAirship

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.C

import app.audio.AudioOutput
import app.audio.AudioTrackConfig
import app.consent.ConsentManager
import app.consent7.BenefitItemUpdater
import app.data.ComponentBase
import app.dispatch.ScheduleCallback
import app.functions.NodeFactory
import app.futures.CardFaceContent
import app.futures.SettableResult
import app.jobs.JobRunner
import app.jobstate.JobEvent
import app.jobstate.JobState
import app.legacy.LegacySessionBridge
import app.media.PlaybackPosition
import app.metadata.MetadataStore
import app.persistence.GuardedStore
import app.scheduling.EventScheduler
import app.scheduling.SchedulerTask
import app.signals.ActiveSession
import app.signals.CallbackUtil
import app.signals.CardContentLambda
import app.signals.CommandFuture
import app.signals.ConnectResult
import app.signals.ConnectionCallback
import app.signals.ConnectionState
import app.signals.ConnectionStateBinder
import app.signals.ControllerLink
import app.signals.ControllerRecord
import app.signals.ControllerTask
import app.signals.InProcessCallback
import app.signals.LogoUpdate
import app.signals.PendingCommand
import app.signals.PlayerSession
import app.signals.SessionBinding
import app.signals.SessionCore
import app.signals.SessionNotifier
import app.signals.SessionStub
import app.signals.SessionStubHost
import app.transport.EventRecord
import app.transport.TransportTarget
import app.uploads.HttpEventBackend
import app.util.Checks
import app.util.LogUtil
import app.util.SignalLatch
import app.util.ValueConsumer
import app.workconfig.WorkConfig
import app.workers.WorkScheduler
import app.workers.WorkSchedulers
import app.workmodel.WorkRef

import app.wrapper.TaggedDelegate

/**
 * Runnable that performs one of several deferred tasks, selected by [type].
 */
class TaskRunnable(
    val task: Any?,
    val task1: Any?,
    val task2: Any?,
    val task3: Any?,
    val type: Int
) : Runnable {

    /**
     * Builds a type 8 task with task = notifier, task1 = name, task2 = extras and task3 =
     * callback, which is the slot layout case 8 casts back; the session argument is accepted but
     * not stored.
     */
    constructor(
        notifier: SessionNotifier,
        session: PlayerSession,
        name: String,
        extras: Bundle,
        callback: CardContentLambda
    ) : this(notifier, name, extras, callback, 8)

    /**
     * Each branch reads the slots in its own layout, and any type outside 0 to 14 falls through to
     * the work rescheduling branch at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            // Runs the job through the ComponentBase with the UAirship instance, logs the job and
            // its result, and passes the resulting state on to the consumer in task3.
            0 -> {
                val job = task2 as ListItemContentFactory
                val state: AmaUiState = (task as ComponentBase).runJob(task1 as UAirship, job)
                UALog.v("Finished: %s with result: %s", job, state)
                (task3 as BeaconDurationFlagUpdater).accept(state)
            }
            1 -> {
                // Invokes the NodeFactory at most once: task1 must be true and task2 false, and
                // task3 acts as a done flag. For example, with true/false/false the flag becomes
                // true and invoke runs, and a later run with the same states finds the flag set
                // and does nothing.
                if ((task1 as MutableState<Boolean>).value && !(task2 as MutableState<Boolean>).value) {
                    val registered = task3 as MutableState<Boolean>
                    if (!registered.value) {
                        // The flag is set before invoke, so a rerun started from inside invoke
                        // already sees it as registered.
                        registered.value = true
                        (task as NodeFactory).invoke()
                    }
                }
            }
            // Schedules an event on the backend named by the target and reports the outcome
            // through the callback: an IllegalArgumentException if no backend has that name, null
            // after the persist task has run under the guard, or the caught exception if lookup,
            // decoration or persisting throws.
            2 -> {
                val target = task1 as TransportTarget
                val str = target.backendName
                val callback = task2 as ScheduleCallback
                val event = task3 as EventRecord
                val scheduler = task as EventScheduler
                val logger = EventScheduler.logger
                try {
                    val backend = scheduler.backendRegistry.get(str)
                    if (backend == null) {
                        val message = "Transport backend '" + str + "' is not registered"
                        logger.warning(message)
                        callback.onScheduled(IllegalArgumentException(message))
                    } else {
                        val decorated = (backend as HttpEventBackend).decorate(event)
                        val guard = scheduler.guard
                        val persistTask = SchedulerTask(scheduler, target, decorated, 0)
                        (guard as GuardedStore).runGuarded(persistTask)
                        callback.onScheduled(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onScheduled(e)
                }
            }
            // Writes session metadata for the session id in task1, skipping each part that has
            // nothing to write: the user id when the markable reference holds null, the key values
            // when the map is empty, and the entries when the list is empty.
            3 -> {
                val metadata = task as d_2
                val state = (metadata.g as AtomicMarkableReference<*>).reference as String?
                val sessionId = task1 as String
                val store = metadata.a as MetadataStore
                if (state != null) {
                    store.writeUserId(sessionId, (metadata.g as AtomicMarkableReference<*>).reference as String?)
                }
                val keyValues = task2 as Map<String, String>
                if (!keyValues.isEmpty()) {
                    store.writeKeyValues(keyValues, sessionId, false)
                }
                val entries = task3 as List<Any?>
                if (!entries.isEmpty()) {
                    store.writeEntries(sessionId, entries)
                }
            }
            // Moves the job to Running only if the JobRunner is still in the state given in task2,
            // then starts it with the ConsentManager and JobEvent. The check and the state change
            // happen under the runner's lock so two tasks cannot both pass the check, while
            // startJob runs after the lock is released.
            4 -> {
                val cViewModel = task as JobRunner
                val oldState = task1 as JobEvent
                val newState = task2 as JobState
                val oldStatus = task3 as ConsentManager
                val syncObject = cViewModel.lock
                synchronized(syncObject) {
                    val wrapper = cViewModel.handle
                    // A suspended handle keeps the event and expected state as pendingUpdate and
                    // returns without changing state, so nothing starts until that pair is acted
                    // on.
                    if (wrapper != null && wrapper.isSuspended()) {
                        // The job is suspended; remember the update for later.
                        cViewModel.pendingUpdate = Pair(oldState, newState)
                        return
                    }
                    // A state mismatch only logs a warning; the job is neither started nor
                    // changed.
                    if (cViewModel.state != newState) {
                        cViewModel.log.warn("updateJobFromState failed, job not in the matching from state. current state = " + cViewModel.state + " from state = " + newState)
                        return
                    }
                    cViewModel.state = JobState.Running
                }
                cViewModel.startJob(oldStatus, oldState, true)
            }
            5 -> {
                val obj = task3 as C
                AndroidEventHistory.a(task as Array<EventHistoryRequest>, task1 as AndroidEventHistory, task2 as AdobeCallbackWithError<*>, obj)
            }
            // Flushes and releases the AudioTrack. The finally block makes the release
            // notification and the counter update happen even if flush or release throws.
            6 -> {
                val audioTrack = task as AudioTrack
                val releasingConditionVariable = task1 as TaggedDelegate?
                val eventDispatcher = task2 as Handler
                val audioTrackReleasingConditionVariable = task3 as AudioTrackConfig
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The notification is posted only when a TaggedDelegate was given and the
                    // handler's looper thread is still alive.
                    if (releasingConditionVariable != null && eventDispatcher.looper.thread.isAlive) {
                        eventDispatcher.post(x_2(releasingConditionVariable, audioTrackReleasingConditionVariable, 16))
                    }
                    synchronized(AudioOutput.releaseLock) {
                        // The last pending release shuts the shared executor down.
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }
            7 -> {
                val sessionImpl = task as z0_2
                val atomicBoolean = task1 as AtomicBoolean
                val command = task2 as PendingCommand
                val atomicBoolean2 = task3 as AtomicBoolean
                // Under the lock held by the object in task, the command is passed on only while
                // task1's flag is unset; otherwise task3's flag is set instead, so the caller can
                // see the command was not passed on.
                synchronized(sessionImpl.b) {
                    if (!atomicBoolean.get()) {
                        sessionImpl.J(command)
                    } else {
                        atomicBoolean2.set(true)
                    }
                }
            }
            // Does no work on the current thread; it wraps the notifier, callback, name and extras
            // in a CreateAccountViewModel and runs that on the notifier's executor.
            8 -> {
                val notifier = task as SessionNotifier
                val viewModel = CreateAccountViewModel(notifier, task3 as CardContentLambda, task1 as String, task2 as Bundle)
                notifier.executor.execute(viewModel)
            }
            9 -> {
                val future = task1 as CommandFuture
                val binding = task2 as SessionBinding
                val session = task3 as PlayerSession
                val notifier = task as SessionNotifier
                try {
                    // The zero-millisecond timeout means the future must already be finished: one
                    // still running throws TimeoutException and, like cancellation, failure or
                    // interruption, leads to the session being removed.
                    val result = future.get(0L, TimeUnit.MILLISECONDS) as CardContentLambda
                    // The notification is refreshed before notifyReady only when the notifier says
                    // this session should update.
                    if (notifier.shouldUpdate(session)) {
                        val bindingSession = binding.session
                        binding.listener.onUpdateNotificationInternal(bindingSession, false)
                    }
                    result.notifyReady(binding)
                } catch (e: CancellationException) {
                    notifier.service.removeSession(session)
                } catch (e: ExecutionException) {
                    notifier.service.removeSession(session)
                } catch (e: InterruptedException) {
                    notifier.service.removeSession(session)
                } catch (e: TimeoutException) {
                    notifier.service.removeSession(session)
                }
            }
            // Each finished bitmap load raises the shared counter, and only the call that brings
            // it to the list size builds the queue. With three positions, the first two calls
            // return at counts 1 and 2, and the third, at count 3, reads every future.
            10 -> {
                val bridge = task as LegacySessionBridge
                val completed = (task1 as AtomicInteger).incrementAndGet()
                val list = task2 as ArrayList<PlaybackPosition>
                // Only the last finished bitmap load publishes the queue.
                if (completed == list.size) {
                    val arrayList = ArrayList<BenefitItemUpdater>()
                    val list2 = task3 as ArrayList<CardFaceContent?>
                    for (i in 0 until list2.size) {
                        val future = list2[i]
                        var bitmap2: Bitmap? = null
                        if (future != null) {
                            try {
                                // A load that was cancelled or failed is logged, and its item is
                                // still added with a null bitmap, so the queue keeps one entry per
                                // position.
                                bitmap2 = A1_2.v(future) as Bitmap?
                            } catch (e: CancellationException) {
                                LogUtil.logFailure("MediaSessionLegacyStub", "Failed to get bitmap", e)
                            } catch (e: ExecutionException) {
                                LogUtil.logFailure("MediaSessionLegacyStub", "Failed to get bitmap", e)
                            }
                        }
                        val description = LogoUpdate.createItem(list[i], bitmap2)
                        // Each item gets its list index as its queue id.
                        val id = if (i == -1) -1L else i.toLong()
                        arrayList.add(BenefitItemUpdater(null, description, id))
                    }
                    SessionCore.updateQueue((bridge.sessionImpl as SessionCore).compat, arrayList)
                }
            }
            11 -> {
                // The connect result is stored in the shared reference before the latch opens, so
                // a thread waiting on the latch finds it already set.
                val result = (task as SessionStubHost).session.onConnect(task2 as ControllerRecord)
                (task1 as AtomicReference<ConnectResult>).set(result)
                (task3 as SignalLatch).open()
            }
            // Completes a controller connection request. The controller leaves the pending set
            // first. The request fails if the session is released, if sessionImpl.S returns null,
            // or if sending the state throws RemoteException, and every path that does not reach
            // connected = true ends by disconnecting the callback.
            12 -> {
                val controller = task1 as ControllerRecord
                val session = task2 as ActiveSession
                val callback = task3 as ConnectionCallback
                val stub = task as SessionStub
                val sessionImpl = stub.sessionImpl
                var connected = false
                try {
                    stub.pendingConnections.remove(controller)
                    if (!session.isReleased()) {
                        val link = controller.link as ControllerLink
                        Checks.notNull(link)
                        val binder = link.stub.asBinder()
                        val result = session.onConnect(controller)
                        // A true result from sessionImpl.W logs a repeated-request warning, and
                        // the connection then goes ahead as usual.
                        if (sessionImpl.W(controller)) {
                            LogUtil.logWarning("MediaSessionStub", "Controller " + controller + " has sent connection request multiple times")
                        }
                        sessionImpl.u(binder, controller, result.sessionCommands, result.playerCommands)
                        val info = sessionImpl.S(controller)
                        if (info == null) {
                            LogUtil.logWarning("MediaSessionStub", "Ignoring connection request from unknown controller info")
                        } else {
                            val player = session.player
                            val availableCommands = session.availableCommands
                            val playerCommands = result.playerCommands
                            val filteredCommands = stub.filterCommands(availableCommands)
                            val token = session.platformToken()
                            // The layout and buttons from the connect result replace the session
                            // defaults only when they are non-null, and the config extras are
                            // copied into the state.
                            val state = ConnectionState(
                                1008000300, 5, stub, null,
                                result.layout ?: session.defaultLayout,
                                result.buttons ?: session.defaultButtons,
                                session.activity, result.sessionCommands, playerCommands, player.snapshot(),
                                session.config.extras.copy(), session.sessionExtras, filteredCommands, token
                            )
                            // The released check is repeated because building the state takes
                            // time, and a session released in the meantime should not send a
                            // connected state.
                            if (!session.isReleased()) {
                                try {
                                    val sequence = info.nextSequence()
                                    val bundle: Bundle
                                    // An in-process callback receives the state as a binder in the
                                    // bundle, while any other callback gets it converted to a
                                    // bundle for the controller's version.
                                    if (callback is InProcessCallback) {
                                        bundle = Bundle()
                                        bundle.putBinder(ConnectionState.KEY_BINDER, ConnectionStateBinder(state))
                                    } else {
                                        bundle = state.toBundle(controller.version)
                                    }
                                    callback.onConnected(sequence, bundle)
                                    connected = true
                                } catch (e: RemoteException) {
                                    // The controller is gone; it is disconnected below.
                                }
                                if (connected) {
                                    return
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    if (!connected) {
                        CallbackUtil.disconnect(callback)
                    }
                    throw t
                }
                CallbackUtil.disconnect(callback)
            }
            // Settles the future in every path: with null if the session is already released (the
            // consumer is skipped), with null after the consumer accepts the content, or with the
            // throwable if the consumer throws.
            13 -> {
                val consumer = task2 as ValueConsumer<CardFaceContent>
                val cardFaceContent = task3 as CardFaceContent
                val released = (task as ActiveSession).isReleased()
                val future = task1 as SettableResult
                if (released) {
                    future.complete(null)
                } else {
                    try {
                        consumer.accept(cardFaceContent)
                        future.complete(null)
                    } catch (th: Throwable) {
                        future.fail(th)
                    }
                }
            }
            // Runs the controller task against the session's player for the given controller and
            // list, and does nothing once the session has been released.
            14 -> {
                val session = task as ActiveSession
                if (!session.isReleased()) {
                    val player = session.player
                    (task1 as ControllerTask).execute(player, task2 as ControllerRecord, task3 as List<*>)
                }
            }
            else -> {
                val list = task as List<WorkScheduler>
                for (scheduler in list) {
                    scheduler.cancel((task1 as WorkRef).workId)
                }
                WorkSchedulers.schedule(task2 as WorkConfig, task3 as WorkDatabase, list)
            }
        }
    }
}
