/*
 * Continuation state for the onboarding-flag load: it records the resumed value and re-enters
 * OnboardingPreferences.loadOnboardingFlags with itself, so the label and result it carries are
 * available there.
 */
package app.coroutine2;

import app.coroutines2.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final OnboardingPreferences owner;

    public ResumeContinuation(OnboardingPreferences owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadOnboardingFlags(this);
    }
}
