/*
 * Base for a flags mode that reports an int mask and prints as its simple class name.
 */
package app.scope;

public abstract class FlagsMode {
    public abstract int getFlags();

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
}
