package app.di;

import app.component.ComponentCreator;
import app.component.ComponentFactory;
import app.component.ComponentInjectable;
import app.di.provider.Provider;
import app.di.provider.ProviderFactory;
import app.views.AppState;

public final class ServiceContainer implements ComponentFactory, ComponentCreator, ComponentInjectable {

    public final ServiceContainer self = this;
    public final AppComponent appComponent;

    public final Provider lazyPrimary;
    public final Provider lazySecondary;
    public final Provider lazyTertiary;

    public ServiceContainer(AppComponent appComponent) {
        this.appComponent = appComponent;

        // Factory indices do not follow field order: lazySecondary uses 2 and lazyTertiary uses 1.
        this.lazyPrimary   = ProviderFactory.of(new ServiceFactory(this, 0, 0));
        this.lazySecondary = ProviderFactory.of(new ServiceFactory(this, 2, 0));
        this.lazyTertiary  = ProviderFactory.of(new ServiceFactory(this, 1, 0));
    }

    /**
     * Each call constructs a new AppState around a new user subscription.
     */
    public final AppState createSessionClient() {
        return new AppState(appComponent.createUserSubscription());
    }
}
