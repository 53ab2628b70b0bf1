/*
 * Merges a screen state with four extra values: a string, two booleans and an AccessStatus. kind
 * selects the state type, with 0 working on the watch ContentModel and any other value on
 * HomeState. invoke copies the five arguments into a new instance of the matching kind and runs
 * its body at once. The body returns the state unchanged while it is loading or failed, or a copy
 * of the content state that carries the new values.
 */
package app.ui.feed;

import app.common.Unit;
import kotlin.jvm.functions.Function6;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines2.SuspendLambda;
import app.ui.watch.ContentModel;
import app.ui.watch.WatchUiContent;
import app.ui.watch.WatchUiError;
import app.ui.watch.WatchUiLoading;
import app.home.HomeState;
import app.home.SuccessState;
import app.home.LoadingState;
import app.home.ErrorState;
import app.player.AccessStatus;

import com.google.android.gms.internal.measurement.A1_2;

import app.util.IllegalCastStateException;

public final class FilterSuspendLambda extends SuspendLambda implements Function6 {
    /**
     * L$0 holds the state, L$1 the string, Z$0 and Z$1 the two booleans and L$2 the access status,
     * all set by invoke before invokeSuspend reads them.
     */
    public String L$1;
    public boolean Z$0;
    public boolean Z$1;
    public AccessStatus L$2;
    public Object L$0;
    /**
     * 0 means ContentModel and any other value means HomeState. invoke creates its copies with 0
     * or 1, so only those two occur in instances it builds.
     */
    public final int kind;

    public FilterSuspendLambda(int i, Continuation continuation) {
        super(6, continuation);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        switch (this.kind) {
            case 0:
                ContentModel contentModel = (ContentModel) obj;
                String str = (String) obj2;
                boolean booleanValue = ((Boolean) obj3).booleanValue();
                boolean booleanValue2 = ((Boolean) obj4).booleanValue();
                AccessStatus accessStatus = (AccessStatus) obj5;
                // The continuation passed as the sixth argument becomes the new instance's
                // continuation, and this instance's own fields are never written.
                FilterSuspendLambda filterSuspendLambda = new FilterSuspendLambda(0, (Continuation) obj6);
                filterSuspendLambda.L$0 = contentModel;
                filterSuspendLambda.L$1 = str;
                filterSuspendLambda.Z$0 = booleanValue;
                filterSuspendLambda.Z$1 = booleanValue2;
                filterSuspendLambda.L$2 = accessStatus;
                Object invokeSuspend = filterSuspendLambda.invokeSuspend(Unit.INSTANCE);
                return invokeSuspend;
            default:
                HomeState homeState = (HomeState) obj;
                String str2 = (String) obj2;
                boolean booleanValue3 = ((Boolean) obj3).booleanValue();
                boolean booleanValue4 = ((Boolean) obj4).booleanValue();
                AccessStatus accessStatus2 = (AccessStatus) obj5;
                FilterSuspendLambda filterSuspendLambda2 = new FilterSuspendLambda(1, (Continuation) obj6);
                filterSuspendLambda2.L$0 = homeState;
                filterSuspendLambda2.L$1 = str2;
                filterSuspendLambda2.Z$0 = booleanValue3;
                filterSuspendLambda2.Z$1 = booleanValue4;
                filterSuspendLambda2.L$2 = accessStatus2;
                Object invokeSuspend2 = filterSuspendLambda2.invokeSuspend(Unit.INSTANCE);
                return invokeSuspend2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                ContentModel contentModel = (ContentModel) this.L$0;
                String str = this.L$1;
                boolean z = this.Z$0;
                boolean z2 = this.Z$1;
                AccessStatus accessStatus = this.L$2;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                A1_2.D(obj);
                boolean z3 = false;
                // Loading and error states skip the block and are returned as the same object.
                if (!(contentModel instanceof WatchUiLoading) && !(contentModel instanceof WatchUiError)) {
                    if (!(contentModel instanceof WatchUiContent)) {
                        // Any other ContentModel subtype is rejected with
                        // IllegalCastStateException(0) rather than passed through.
                        throw new IllegalCastStateException(0);
                    }
                    WatchUiContent watchUiContent = (WatchUiContent) contentModel;
                    // Worked values: FREE gives free=true and known=true, UNKNOWN gives false and
                    // false, and any other status gives false and true.
                    boolean z4 = accessStatus == AccessStatus.FREE;
                    if (accessStatus != AccessStatus.UNKNOWN) {
                        z3 = true;
                    }
                    // The mask 1 marks the first argument as defaulted, so the null there keeps
                    // the existing first property while the other five are replaced.
                    contentModel = WatchUiContent.copy$default(watchUiContent, null, str, z, z2, z4, z3, 1);
                }
                return contentModel;
            default:
                HomeState homeState = (HomeState) this.L$0;
                String str2 = this.L$1;
                boolean z5 = this.Z$0;
                boolean z6 = this.Z$1;
                AccessStatus accessStatus2 = this.L$2;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                A1_2.D(obj);
                boolean z7 = false;
                // Follows the same rules as kind 0, applied to HomeState: LoadingState and
                // ErrorState pass through, SuccessState is copied, and any other subtype throws.
                if (!(homeState instanceof LoadingState) && !(homeState instanceof ErrorState)) {
                    if (!(homeState instanceof SuccessState)) {
                        throw new IllegalCastStateException(0);
                    }
                    SuccessState successState = (SuccessState) homeState;
                    boolean z8 = accessStatus2 == AccessStatus.FREE;
                    if (accessStatus2 != AccessStatus.UNKNOWN) {
                        z7 = true;
                    }
                    homeState = SuccessState.copy$default(successState, null, str2, z5, z6, z8, z7, 1);
                }
                return homeState;
        }
    }
}
