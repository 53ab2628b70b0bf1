/*
 * Resumption frame for f on the captured OnboardingCardUpdate. It keeps two saved objects and a
 * PermissionType across suspensions. On resume it stores the result, sets the sign bit of label
 * and re-enters f with placeholder arguments and itself.
 */
package app.permissions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public Object savedFirst;
    public PermissionType permission;
    public Object savedSecond;
    public Object result;
    public int label;
    public final OnboardingCardUpdate cardUpdate;

    public RequestContinuation(OnboardingCardUpdate onboardingCardUpdate, ContinuationImpl continuation) {
        super(continuation);
        this.cardUpdate = onboardingCardUpdate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.cardUpdate.f(null, false, null, this);
    }
}
