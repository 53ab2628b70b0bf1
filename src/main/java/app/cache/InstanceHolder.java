/*
 * Holds one shared, stateless instance in INSTANCE.
 */
package app.cache;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
