/*
 * Runs the assigned Function0 on each back press; the callback field must be set first, because
 * onBackPressed calls it with no null check.
 */
package compose3;

import E2.BackTarget;
import kotlin.jvm.functions.Function0;
import bm.BackCallbackBase;

public final class OnBackCallback extends BackCallbackBase {

    public Function0 callback;

    @Override
    public final void onBackPressed() {
        callback.invoke();
    }

    public OnBackCallback(BackTarget backTarget) {
        super(backTarget);
    }
}
