/*
 * Maps a type parameter to a projection based on the flexibility in its attributes, its variance
 * and its erased upper bound.
 */
package app.types

import app.builtins.BuiltInsLookup
import app.descriptors.TypeParameter
import app.errors.IllegalCastStateException
import app.typesystem.KotlinType
import app.typesystem.TypeProjection
import app.typesystem.TypeProjectionImpl
import app.typesystem.TypeProjections
import app.typesystem.Variance
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2

fun TypeParameter.toTypeProjection(typeAttr: JavaTypeAttributes, typeParameterUpperBoundEraser: b_2, erasedUpperBound: KotlinType): TypeProjection {
    var attributes: JavaTypeAttributes = typeAttr
    if (!typeAttr.isRaw) {
        // With mask 61, only flexibility changes (to INFLEXIBLE), while the raw flag, visited set
        // and default type are kept.
        attributes = JavaTypeAttributes.copy(typeAttr, TypeFlexibility.INFLEXIBLE, false, null, null, 61)
    }

    val ordinal: Int = attributes.flexibility.ordinal
    // For ordinals 0 and 1, a parameter barred from out position projects to Nothing, an erased
    // bound with parameters becomes an out projection, and anything else gets the default
    // projection. Ordinal 2 returns the bound, invariant, and any other ordinal throws.
    if (ordinal != 0 && ordinal != 1) {
        if (ordinal != 2) {
            throw IllegalCastStateException(0)
        }
        return TypeProjectionImpl(erasedUpperBound, Variance.INVARIANT)
    } else if (!getVariance().allowsOutPosition) {
        return TypeProjectionImpl(BuiltInsLookup.builtInsOf(this).getNothingType(), Variance.INVARIANT)
    } else if (!erasedUpperBound.getConstructor().getParameters().isEmpty()) {
        return TypeProjectionImpl(erasedUpperBound, Variance.OUT_VARIANCE)
    } else {
        return TypeProjections.defaultProjection(this, attributes)
    }
}
