/*
 * A no-argument factory that starts work for an OnboardingViewModel in a stored CoroutineScope.
 * invoke chooses the job by variant: 0 builds a ViewModelJob and any other value a
 * RefreshOnStartJob, each given the view model and a null second argument. Every call creates a
 * new job object and hands it to CoroutineScopes.launch, so invoking twice launches twice. The
 * result is always Unit.INSTANCE.
 */
package app.navigation4;

import app.common.Unit;
import app.ui3.OnboardingViewModel;
import app.ui3.RefreshOnStartJob;

import coroutines.CoroutineScope;
import coroutines.CoroutineScopes;

import functions.NodeFactory;

public final class ScopeLauncher implements NodeFactory {
    // Selects which job is launched
    public final int variant;
    public final CoroutineScope scope;
    public final OnboardingViewModel content;

    public ScopeLauncher(CoroutineScope coroutineScope, OnboardingViewModel onboardingViewModel, int variant) {
        this.variant = variant;
        this.scope = coroutineScope;
        this.content = onboardingViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    final var onboardingViewModel = this.content;
                    ViewModelJob job = new ViewModelJob(onboardingViewModel, null);
                    CoroutineScopes.launch(this.scope, null, null, job, 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    final var onboardingViewModel = this.content;
                    RefreshOnStartJob job = new RefreshOnStartJob(onboardingViewModel, null);
                    CoroutineScopes.launch(this.scope, null, null, job, 3);
                    return Unit.INSTANCE;
                }
        }
    }
}
