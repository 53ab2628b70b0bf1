/*
 * Keeps the state of the static OnboardingViewModel.resolveStartup while it is suspended. On
 * resume it stores the delivered value and calls resolveStartup again with the owner and itself.
 */
package app.ui3;

import app.coroutines2.ContinuationImpl;

public final class ScreenContinuationC extends ContinuationImpl {
    public final OnboardingViewModel owner;

    public Object result;

    public int continuationState;

    public ScreenContinuationC(OnboardingViewModel onboardingViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = onboardingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added; a state of 2 reads 0x80000002.
        this.continuationState |= Integer.MIN_VALUE;
        return OnboardingViewModel.resolveStartup(this.owner, this);

    }
}
