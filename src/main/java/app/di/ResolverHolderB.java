package app.di;

/**
 * Holds a ServiceProvider reference and adds no behaviour of its own.
 */
public final class ResolverHolderB {
    public final ServiceProvider serviceProvider;

    public ResolverHolderB(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
}
