/*
 * A two-argument function that renders one of two management-navigation screens with a stored
 * OnboardingViewModel. invoke takes the Composer from its first argument and ignores the second.
 * Variants 0 and 1 call CheckUpdateScreen and every other variant calls ManagementScreen. Each
 * call sets the lowest bit of changedFlags before passing it through updateChangedFlags, so 6
 * becomes 7, and returns Unit.INSTANCE.
 */
package app.navigation4;

import app.common.Unit;
import app.ui3.OnboardingViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import functions.Function2;

public final class ComposeBinding implements Function2 {
    // Selects which screen is recomposed
    public final int variant;
    public final OnboardingViewModel content;
    public final int changedFlags;

    /**
     * Argument order differs from field order: the flags come second and the variant last.
     */
    public ComposeBinding(OnboardingViewModel onboardingViewModel, int i, int variant) {
        this.variant = variant;
        this.content = onboardingViewModel;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final var composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                {
                    ManagementNavigationKt.CheckUpdateScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ManagementNavigationKt.CheckUpdateScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    ManagementNavigationKt.ManagementScreen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                    return Unit.INSTANCE;
                }
        }
    }
}
