package app.common;

/**
 * A value produced on demand; isInitialized reports whether getValue already has a value ready.
 */
public interface Lazy {
    Object getValue();
    boolean isInitialized();
}
