package app.di;

/**
 * Holds a ServiceFactory reference and adds no behaviour of its own.
 */
public final class ResolverHolderA {
    public final ServiceFactory serviceFactory;

    public ResolverHolderA(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }
}
