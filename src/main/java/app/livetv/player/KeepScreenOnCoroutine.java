/*
 * Applies a keep-screen-on Boolean to the window of the fullscreen live TV activity. Each invoke
 * calls create to make a fresh instance carrying the value, then runs invokeSuspend, which adds or
 * clears the window flag. The flag is added only while the activity is out of picture-in-picture
 * mode; otherwise it is cleared.
 */
package app.livetv.player;

import kotlin.ResultKt;
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class KeepScreenOnCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveTvFullscreenActivity activity;
    /**
     * The per-run value, set by create and read once in invokeSuspend.
     */
    public boolean keepScreenOn;

    public KeepScreenOnCoroutine(LiveTvFullscreenActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The activity is shared by all instances; only the Boolean differs, and each instance
        // keeps its own copy of it.
        KeepScreenOnCoroutine keepScreenOnCoroutine = new KeepScreenOnCoroutine(this.activity, continuation);
        keepScreenOnCoroutine.keepScreenOn = ((Boolean) value).booleanValue();
        return keepScreenOnCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object continuationArg) {
        boolean booleanValue = ((Boolean) value).booleanValue();
        Continuation continuation = (Continuation) continuationArg;
        KeepScreenOnCoroutine keepScreenOnCoroutine = (KeepScreenOnCoroutine) create(Boolean.valueOf(booleanValue), continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend does not suspend, so invoke returns Unit as soon as the window flag has
        // been updated.
        keepScreenOnCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before the window is touched.
        ResultKt.throwOnFailure(result);
        // 128 is FLAG_KEEP_SCREEN_ON
        if (this.keepScreenOn && !this.activity.isInPictureInPictureMode()) {
            this.activity.getWindow().addFlags(128);
        } else {
            // Reached when the value is false or the activity is in picture-in-picture mode. For
            // example, keepScreenOn=true while in picture-in-picture still clears the flag.
            this.activity.getWindow().clearFlags(128);
        }
        return Unit.INSTANCE;
    }
}
