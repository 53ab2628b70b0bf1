/*
 * Wraps one JvmPrimitiveType; the shared instances are constants in PrimitiveTypes.
 */
package typing.flags;

import jvm.JvmPrimitiveType;

public final class PrimitiveType extends PrimitiveTypes {
    public final JvmPrimitiveType type;

    public PrimitiveType(JvmPrimitiveType jvmPrimitiveType) {
        type = jvmPrimitiveType;
    }
}
