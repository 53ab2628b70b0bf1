/*
 * Turns system back callbacks into events on a channel. A gesture start opens a fresh channel and
 * launches a BackCollector in the given scope, and each progress event is passed to that channel.
 * A press calls n(null) on the channel. onBackCancelled closes the channel, cancels the job and
 * clears the channel, job and started fields together.
 */
package compose3;

import java.util.concurrent.CancellationException;

import vo.CoroutineScope;
import vo.D_2;
import vo.Job;
import vo.z0_2;

import xo.BufferOverflow;
import xo.e_2;
import xo.v_2;

import app.cache.ValueUtils;
import bm.BackCallbackBase;
import E2.BackTarget;
import e.BackEvent;
import e.BackHandlerController;
import e.BackHandlerPipeline;
import kotlin.jvm.functions.Function2;

public final class BackDispatcher extends BackCallbackBase {

    public final CoroutineScope scope;
    public e_2 channel;
    public z0_2 job;
    public Function2 action;
    /**
     * True only from onBackStarted until the next press or cancel, marking that the open channel
     * belongs to a gesture in progress.
     */
    public boolean started;

    @Override
    public final void onBackPressed() {
        // A channel left open with no started gesture is torn down first, so the press below runs
        // on a fresh channel and job.
        if (channel != null && !started) {
            onBackCancelled();
        }
        // A press that arrives with no open channel still gets its own channel and collector
        // before n is called.
        if (channel == null) {
            started = false;
            BackCollector backCollector = new BackCollector(this, null);
            channel = ValueUtils.createChannel(-2, 4, BufferOverflow.SUSPEND);
            job = D_2.z(scope, null, null, backCollector, 3);
        }
        e_2 eventChannel = channel;
        if (eventChannel != null) {
            eventChannel.n(null);
        }
        started = false;
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        v_2 eventSink = channel;
        if (eventSink != null) {
            eventSink.h(backEvent);
        }
    }

    @Override
    public final void onBackStarted() {
        onBackCancelled();
        if (super.isEnabled()) {
            started = true;
            BackCollector backCollector = new BackCollector(this, null);
            channel = ValueUtils.createChannel(-2, 4, BufferOverflow.SUSPEND);
            job = D_2.z(scope, null, null, backCollector, 3);
        }
    }

    public final void updateEnabled(boolean enabled) {
        if (!enabled && super.isEnabled()) {
            Job job = this.job;
            // When disabling, the run is torn down only if a job exists and is no longer active;
            // an active job keeps running while both enable flags are cleared.
            if (job != null && !job.isActive()) {
                onBackCancelled();
            }
        }
        ((BackHandlerController) controller).setEnabled(enabled);
        ((BackHandlerPipeline) pipeline).setEnabled(enabled);
    }

    public BackDispatcher(CoroutineScope coroutineScope, BackTarget backTarget) {
        super(backTarget);
        this.scope = coroutineScope;
        this.action = new CoroutineStub(2, null);
    }

    @Override
    public final void onBackCancelled() {
        e_2 eventChannel = channel;
        if (eventChannel != null) {
            eventChannel.f(new CancellationException("onBack cancelled"), true);
        }
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        channel = null;
        this.job = null;
        started = false;
    }
}
