/*
 * Deferred action that passes the captured activity to the onActivity callback and returns Unit.
 * Both kind branches behave the same.
 */
package activity;

import app.common.Unit;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

public final class ActivityCallbackAction implements Function0 {

    public final int kind;
    public final Activity activity;
    public final Function1 onActivity;

    public ActivityCallbackAction(Activity activity, Function1 onActivity, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.onActivity = onActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Activity activity = this.activity;
                // A null activity skips the callback, so onActivity is only ever called with a
                // non-null Activity.
                if (activity != null) {
                    this.onActivity.invoke(activity);
                }
                return Unit.INSTANCE;
            default:
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    this.onActivity.invoke(activity2);
                }
                return Unit.INSTANCE;
        }
    }
}
