/*
 * Singleton sentinel meaning no value yet; SynchronizedLazyImpl compares against it by identity.
 */
package app.common;

public final class UninitializedMarker {
    public static final UninitializedMarker INSTANCE = new UninitializedMarker();
}
