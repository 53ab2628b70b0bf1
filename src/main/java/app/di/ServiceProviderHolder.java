/*
 * Wraps a single ServiceProvider reference in a final field that is set once at construction.
 */
package app.di;

public final class ServiceProviderHolder {
    public final ServiceProvider serviceProvider;

    public ServiceProviderHolder(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
}
