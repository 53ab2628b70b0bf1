/*
 * Immutable bundle of boolean switches and three linked Flags references. It is built through a
 * constructor whose defaultMask bits override the arguments. The static block first builds a base
 * instance, then DEFAULT, whose baseMode, lowerMode and upperMode all point at that base.
 */
package typing.flags;

public final class Flags {
    public static final Flags DEFAULT;
    public final boolean enabled;
    public final boolean active;
    public final boolean strict;
    public final boolean lenient;
    public final boolean relaxed;
    public final Flags baseMode;
    public final boolean converting;
    public final Flags lowerMode;
    public final Flags upperMode;
    public final boolean aliased;

    static {
        // Mask 1023 sets bits 0 to 9: enabled, active and converting become true, every other
        // boolean becomes false, and every Flags reference becomes null.
        Flags base = new Flags(false, false, false, false, false, null, false, null, null, 1023);
        Flags defaults;
        // Mask 988 leaves the bits valued 1, 2 and 0x20 clear, so the false arguments and base are
        // kept. converting becomes true, lowerMode and upperMode become base, and aliased becomes
        // false.
        defaults = new Flags(false, false, false, false, false, base, false, null, null, 988);
        DEFAULT = defaults;
    }

    // Each set bit in defaultMask replaces the matching argument with its default value.
    public Flags(boolean enabled, boolean active, boolean strict, boolean lenient, boolean relaxed, Flags baseMode,
            boolean converting, Flags lowerMode, Flags upperMode, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            enabled = true;
        }
        if ((defaultMask & 2) != 0) {
            active = true;
        }
        if ((defaultMask & 4) != 0) {
            strict = false;
        }
        if ((defaultMask & 8) != 0) {
            lenient = false;
        }
        if ((defaultMask & 0x10) != 0) {
            relaxed = false;
        }
        if ((defaultMask & 0x20) != 0) {
            baseMode = null;
        }
        boolean convertingValue = (defaultMask & 0x40) != 0 ? true : converting;
        // Runs after the 0x20 step, so with both 0x20 and 0x80 set, lowerMode takes the
        // already-nulled baseMode; the same holds for upperMode with 0x100.
        Flags lower = (defaultMask & 0x80) != 0 ? baseMode : lowerMode;
        Flags upper = (defaultMask & 0x100) != 0 ? baseMode : upperMode;
        // No argument feeds aliased; it is true only when bit 0x200 is clear.
        boolean aliasedValue = (defaultMask & 0x200) == 0;
        this.enabled = enabled;
        this.active = active;
        this.strict = strict;
        this.lenient = lenient;
        this.relaxed = relaxed;
        this.baseMode = baseMode;
        this.converting = convertingValue;
        this.lowerMode = lower;
        this.upperMode = upper;
        this.aliased = aliasedValue;
    }
}
