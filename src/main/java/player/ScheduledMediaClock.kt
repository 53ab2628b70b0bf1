/*
 * Implements S_2 by forwarding to a renderer's clock when one is active, falling back to a b0_2
 * adapter. Depending on the constructor, it also schedules delayed RetryTask runs on a thread
 * pool. Fields change role by constructor: executor holds a FlipCardUpdate, a
 * ScheduledThreadPoolExecutor or an N_2. clockAdapter holds the application context, an
 * ExperimentConfig or a b0_2 wrapping a u_2. activeClock holds u_2.a, the latest ScheduledFuture
 * or a renderer clock, and the S_2 methods cast it accordingly.
 */
package player

import F8.b0_2
import a1.T_2
import android.content.Context
import callbacks.StateUpdateLambda
import d1.u_2
import experiments.ExperimentConfig
import app.experiment3.RetryTask
import app.wrapper.N_2
import app.wrapper.S_2
import app.wrapper.f_2
import app.wrapper.o_2
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ScheduledMediaClock : S_2 {
    @JvmField
    val executor: Any?
    @JvmField
    var cancelled: Boolean = false
    @JvmField
    val clockAdapter: Any?

    @JvmField
    var usingAdapter: Boolean = false
    @JvmField
    var activeClock: Any? = null

    /**
     * This is the monitor for scheduling and cancelling. Only the ExperimentConfig constructor and
     * onRendererEnabled set it, and scheduleAt and cancelScheduled throw NullPointerException
     * through lock!! while it is null.
     */
    @JvmField
    var lock: Any? = null

    constructor(context: Context, flipCardUpdate: FlipCardUpdate) {
        this.usingAdapter = false
        this.cancelled = false
        this.clockAdapter = context.applicationContext
        this.executor = flipCardUpdate
        this.activeClock = u_2.a
    }

    constructor(config: ExperimentConfig, executorService: ScheduledThreadPoolExecutor) {
        this.usingAdapter = false
        this.cancelled = false
        this.clockAdapter = config
        this.executor = executorService
        this.lock = Any()
    }

    constructor(listener: N_2, clock: u_2) {
        this.usingAdapter = false
        this.cancelled = false
        this.executor = listener
        this.clockAdapter = b0_2(clock)
        // This is set after the reset above, so b() reads the adapter and a() returns false for
        // instances built this way.
        usingAdapter = true
    }

    fun cancelScheduled() {
        synchronized(lock!!) {
            // The flag turns repeat calls into no-ops. cancel(true) may interrupt the task if it
            // is already running.
            if (!cancelled) {
                cancelled = true
                val future = activeClock as ScheduledFuture<*>?
                if (future != null) {
                    future.cancel(true)
                }
            }
        }
    }

    override fun d(): T_2? {
        val mediaClock = activeClock as S_2?
        return if (mediaClock != null) mediaClock.d() else (clockAdapter as b0_2).e as T_2?
    }

    override fun b(): Long {
        return if (this.usingAdapter) {
            (clockAdapter as b0_2).b()
        } else {
            val mediaClock: S_2? = activeClock as S_2?
            mediaClock!!.b()
        }
    }

    override fun a(): Boolean {
        if (this.usingAdapter) {
            return false
        } else {
            val mediaClock = activeClock as S_2?
            return mediaClock!!.a()
        }
    }

    @Throws(o_2::class)
    fun onRendererEnabled(renderer: f_2) {
        val mediaClock = renderer.j()
        // A clock identical to the current one is ignored, so enabling the same renderer again
        // changes nothing. A different clock while one is active throws o_2 instead of replacing
        // it.
        if (mediaClock != null && mediaClock !== this.activeClock as S_2?) {
            if (this.activeClock != null) {
                throw o_2(2, IllegalStateException("Multiple renderer media clocks enabled."), 1000)
            }
            this.activeClock = mediaClock
            // The renderer replaces any earlier lock object. The new clock is then seeded with the
            // adapter's current parameters.
            this.lock = renderer
            (mediaClock as j1.z).e((this.clockAdapter as b0_2).e as T_2?)
        }
    }

    override fun e(playbackParameters: T_2?) {
        var parameters = playbackParameters
        val mediaClock = activeClock as S_2?
        if (mediaClock != null) {
            mediaClock.e(playbackParameters)
            // The adapter receives what the active clock reports after the update, which may
            // differ from what was requested.
            parameters = mediaClock.d()
        }
        (clockAdapter as b0_2).e(parameters)
    }

    fun scheduleAt(i: Int, delayMs: Long, updateStateHelper: StateUpdateLambda) {
        synchronized(this.lock!!) {
            // Each call overwrites activeClock with the new future, so cancelScheduled reaches
            // only the most recent one. The RetryTask gets this instance, the helper, the id and
            // the delay.
            this.activeClock = (executor as ScheduledThreadPoolExecutor).schedule(RetryTask(this, updateStateHelper, i, delayMs), delayMs, TimeUnit.MILLISECONDS)
        }
    }
}
