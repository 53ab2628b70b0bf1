/*
 * Keeps the state of OnboardingViewModel.fetchDeepLink while it is suspended. On resume it stores
 * the delivered value and calls fetchDeepLink again with itself.
 */
package app.ui3;

import app.coroutines2.ContinuationImpl;

public final class ScreenContinuationB extends ContinuationImpl {
    public final OnboardingViewModel owner;

    public Object result;

    public int continuationState;

    public ScreenContinuationB(OnboardingViewModel onboardingViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = onboardingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so state 1 becomes 0x80000001 and the low bits survive.
        this.continuationState |= Integer.MIN_VALUE;
        return this.owner.fetchDeepLink(this);

    }
}
