/*
 * Provides a flags mode whose mask is always 0, kept as one shared instance.
 */
package app.scope;

public final class ZeroFlagsMode extends FlagsMode {
    public static final ZeroFlagsMode INSTANCE = new ZeroFlagsMode();

    @Override
    public final int getFlags() {
        return 0;
    }
}
