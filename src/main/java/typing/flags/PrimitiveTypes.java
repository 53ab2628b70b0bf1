/*
 * Base type for primitive type descriptors. It also holds one shared PrimitiveType for each of the
 * eight JvmPrimitiveType values listed here, all created when the class initializes.
 */
package typing.flags;

import jvm.JvmPrimitiveType;

public abstract class PrimitiveTypes {
    public static final PrimitiveType BOOLEAN_TYPE = new PrimitiveType(JvmPrimitiveType.BOOLEAN);
    public static final PrimitiveType CHAR_TYPE = new PrimitiveType(JvmPrimitiveType.CHAR);
    public static final PrimitiveType BYTE_TYPE = new PrimitiveType(JvmPrimitiveType.BYTE);
    public static final PrimitiveType SHORT_TYPE = new PrimitiveType(JvmPrimitiveType.SHORT);
    public static final PrimitiveType INT_TYPE = new PrimitiveType(JvmPrimitiveType.INT);
    public static final PrimitiveType FLOAT_TYPE = new PrimitiveType(JvmPrimitiveType.FLOAT);
    public static final PrimitiveType LONG_TYPE = new PrimitiveType(JvmPrimitiveType.LONG);
    public static final PrimitiveType DOUBLE_TYPE = new PrimitiveType(JvmPrimitiveType.DOUBLE);

    /**
     * Final, so every PrimitiveType prints through CaptionEffect.describe and no subclass can
     * change that.
     */
    @Override
    public final String toString() {
        return CaptionEffect.describe(this);
    }
}
