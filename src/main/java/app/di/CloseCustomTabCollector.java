/*
 * Collects app events and, on a CloseCustomTab event, brings MainActivity back to the front. The
 * relaunch intent combines CLEAR_TOP with SINGLE_TOP, so an existing MainActivity in the task is
 * reused and the activities above it are finished rather than a new instance being started. Other
 * events are ignored.
 */
package app.di;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import com.eltevio.android.MainActivity;
import com.talrebex.vlauthentication.util.EventBus;

public final class CloseCustomTabCollector implements FlowCollector {
    public final MainActivity activity;

    public CloseCustomTabCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        EventBus.AppEvent event = (EventBus.AppEvent) value;
        if (event instanceof EventBus.AppEvent.CloseCustomTab) {
            Context context = this.activity;
            Intent relaunch = new Intent(context, MainActivity.class);
            relaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(relaunch);
        }
        return Unit.INSTANCE;
    }
}
