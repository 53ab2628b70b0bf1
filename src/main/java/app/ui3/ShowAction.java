/*
 * Sets the OnboardingViewModel's loading flag to true when invoked; the variant passed to the
 * constructor does not change this, because both branches make the same call.
 */
package app.ui3;

import app.common.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowAction implements Function0 {
    public final int variant;
    public final OnboardingViewModel owner;

    public ShowAction(OnboardingViewModel onboardingViewModel, int i) {
        this.variant = i;
        this.owner = onboardingViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.owner.setLoading(true);
                return Unit.INSTANCE;
            default:
                this.owner.setLoading(true);
                return Unit.INSTANCE;
        }
    }
}
