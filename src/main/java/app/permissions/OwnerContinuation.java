/*
 * Resumption frame for g on the captured OnboardingCardUpdate. It saves the resumed result, ORs
 * Integer.MIN_VALUE into label and re-enters g with itself.
 */
package app.permissions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OnboardingCardUpdate cardUpdate;

    public OwnerContinuation(OnboardingCardUpdate onboardingCardUpdate, ContinuationImpl continuation) {
        super(continuation);
        this.cardUpdate = onboardingCardUpdate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.cardUpdate.g(this);
    }
}
