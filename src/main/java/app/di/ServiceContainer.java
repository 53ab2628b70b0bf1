/*
 * Holds an app component and three single-instance providers built from ServiceFactory, and
 * creates subscription-state use cases on demand.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import usecase.ObserveSubscriptionStateUseCase;

public final class ServiceContainer {

    public final ServiceContainer self = this;
    public final AppComponent appComponent;

    public final Provider lazyPrimary;
    public final Provider lazySecondary;
    public final Provider lazyTertiary;

    public ServiceContainer(AppComponent appComponent) {
        this.appComponent = appComponent;

        // DoubleCheck calls each ServiceFactory once and reuses its result on later gets. The
        // middle argument is 0 for lazyPrimary, 2 for lazySecondary and 1 for lazyTertiary, so it
        // does not follow the field order.
        this.lazyPrimary   = DoubleCheck.provider(new ServiceFactory(this, 0, 0));
        this.lazySecondary = DoubleCheck.provider(new ServiceFactory(this, 2, 0));
        this.lazyTertiary  = DoubleCheck.provider(new ServiceFactory(this, 1, 0));
    }

    /**
     * Each call constructs a new subscription-state use case around a new user subscription.
     */
    public final ObserveSubscriptionStateUseCase createSessionClient() {
        return new ObserveSubscriptionStateUseCase(appComponent.createUserSubscription());
    }
}
