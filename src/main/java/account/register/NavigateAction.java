/*
 * Deferred action that, when invoked, hands the captured context and route to
 * AppUtils.openCustomTab and returns Unit. The kind field picks a switch branch, but both branches
 * do the same work, so every kind value has the same effect.
 */
package account.register;

import app.common.Unit;

import android.content.Context;

import animation.transitions.AppUtils;

import kotlin.jvm.functions.Function0;

import app.links.LinkTarget;

public final class NavigateAction implements Function0 {

    /**
     * Branch selector fixed at construction; any value other than 0 takes the default branch.
     */
    public final int kind;
    public final Context context;
    public final String route;

    public NavigateAction(int i, Context context, String route) {
        this.kind = i;
        this.context = context;
        this.route = route;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        String route = this.route;
        Context context = this.context;

        switch (this.kind) {
            case 0: {
                // the values array is read but not used
                LinkTarget[] targets = LinkTarget.$VALUES;
                AppUtils.openCustomTab(context, route);
                return result;
            }

            default: {
                LinkTarget[] targets = LinkTarget.$VALUES;
                AppUtils.openCustomTab(context, route);
                return result;
            }
        }
    }
}
