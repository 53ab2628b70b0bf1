/*
 * Wraps a single ServiceFactory reference in a final field.
 */
package app.di;

public final class ServiceFactoryHolder {
    public final ServiceFactory serviceFactory;

    public ServiceFactoryHolder(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }
}
