/*
 * Dismiss handler for a kill switch state: when invoked it reads the state's type, finishes the
 * activity for the HARD and UNAVAILABLE types, and otherwise calls onDismiss. Both kind branches
 * run the same logic and return Unit.
 */
package activity;

import app.common.Unit;

import app.model.KillSwitchType;

import app.ui3.KillSwitch;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class FinishIfHardAction implements Function0 {

    public final int kind;
    public final KillSwitch state;
    public final Activity activity;
    public final Function0 onDismiss;

    public FinishIfHardAction(KillSwitch state, Activity activity, Function0 onDismiss, int kind) {
        this.kind = kind;
        this.state = state;
        this.activity = activity;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                KillSwitch state = this.state;
                KillSwitchType type = state.getType();
                // HARD and UNAVAILABLE end the activity instead of dismissing, so onDismiss runs
                // only for the other types; with a null activity those two types do nothing at
                // all.
                if (type == KillSwitchType.HARD || type == KillSwitchType.UNAVAILABLE) {
                    Activity activity = this.activity;
                    if (activity != null) activity.finish();
                } else {
                    this.onDismiss.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                KillSwitchType type = this.state.getType();
                if (type == KillSwitchType.HARD || type == KillSwitchType.UNAVAILABLE) {
                    Activity activity = this.activity;
                    if (activity != null) activity.finish();
                } else {
                    this.onDismiss.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
