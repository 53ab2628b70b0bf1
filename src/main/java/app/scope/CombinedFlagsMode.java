package app.scope;

public final class CombinedFlagsMode extends FlagsMode {
    public static final CombinedFlagsMode INSTANCE = new CombinedFlagsMode();
    /**
     * Computed once when the class loads. Example: base 0b1111 with excluded masks 0b0001 and
     * 0b0100 gives 0b1010.
     */
    public static final int flags;

    static {
        int baseMask = CaptionEffect.baseMask;
        int excludedMask = CaptionEffect.excludedMask;
        // the base mask without the bits of both excluded masks
        flags = ~(CaptionEffect.secondExcludedMask | excludedMask) & baseMask;
    }

    @Override
    public final int getFlags() {
        return flags;
    }
}
