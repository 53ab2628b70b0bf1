/*
 * A coroutine body that logs an audio page event using values read from two Compose State holders.
 * When visibleState holds true, it calls MiscUtilKt.trackPageEvent with the tracker, the route
 * name for the NavigationEntry, MediaCategory.AUDIO and the String held by valueState. create
 * passes all four captured values to a fresh instance, and invoke runs it at once and returns
 * Unit.
 */
package app.ui3;

import androidx.compose.runtime.State;

import com.google.android.gms.internal.measurement.A1_2;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import app.media.MediaCategory;

import app.util3.MiscUtilKt;

import analytics.AnalyticsTracker;

import routes.RouteNames;

import navigation.NavigationEntry;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import jobs.CoroutineScope;

public final class VisibleValueReporter extends SuspendLambda implements Function2 {
    public final NavigationEntry session;
    public final AnalyticsTracker tracker;
    /**
     * Must hold a Boolean; its value is unboxed when the block runs.
     */
    public final State visibleState;
    /**
     * Must hold a String or null; it is read only when visibleState is true.
     */
    public final State valueState;

    public VisibleValueReporter(NavigationEntry navigationEntry, AnalyticsTracker analyticsTracker, State state, State valueState, Continuation continuation) {
        super(2, continuation);
        this.session = navigationEntry;
        this.tracker = analyticsTracker;
        this.visibleState = state;
        this.valueState = valueState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped; only the four captured values go to the new instance.
        VisibleValueReporter visibleValueReporter = new VisibleValueReporter(this.session, this.tracker, this.visibleState, this.valueState, continuation);
        return visibleValueReporter;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        VisibleValueReporter visibleValueReporter = (VisibleValueReporter) create((CoroutineScope) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        visibleValueReporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // The value is unboxed, so a null or non-Boolean value throws here before anything is
        // tracked.
        boolean visible = (Boolean) (this.visibleState.getValue());
        if (visible) {
            // valueState is read only now, so the value current at this moment is what gets
            // logged.
            MiscUtilKt.trackPageEvent(this.tracker, RouteNames.getRouteName(this.session), MediaCategory.AUDIO, (String) (this.valueState.getValue()));
        }

        return Unit.INSTANCE;
    }
}
