/*
 * Deferred action that finishes the captured activity if there is one and returns Unit; both kind
 * branches act the same, and a null activity makes the call do nothing.
 */
package activity;

import app.common.Unit;

import android.app.Activity;

import app.functions.NodeFactory;

public final class FinishActivityAction implements NodeFactory {

    /**
     * Branch selector from the constructor; every value reaches identical code.
     */
    public final int kind;
    public final Activity activity;

    public FinishActivityAction(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Activity fragmentActivity = this.activity;
                if (fragmentActivity != null) {
                    fragmentActivity.finish();
                }
                return Unit.INSTANCE;
            default:
                Activity fragmentActivity2 = this.activity;
                if (fragmentActivity2 != null) {
                    fragmentActivity2.finish();
                }
                return Unit.INSTANCE;
        }

    }
}
