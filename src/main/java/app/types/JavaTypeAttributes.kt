/*
 * Carries the settings that steer how a Java type is mapped: its usage, flexibility, raw and
 * annotation-parameter flags, the set of type parameters already visited, and an optional default
 * type. Instances are immutable. New variants come from the secondary constructor or from copy,
 * and both use bit masks to choose each value. Equality and hashing cover every field except the
 * visited set, so two attributes that differ only in that set are equal.
 */
package app.types

import app.typesystem.KotlinType
import app.typesystem.SimpleType
import app.typesystem.TypeUsage

class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: TypeFlexibility,
    val isRaw: Boolean,
    val isForAnnotationParameter: Boolean,
    val visitedTypeParameters: Set<*>?,
    val defaultType: SimpleType?
) {
    // Holds the same set as visitedTypeParameters.
    val baseVisitedTypeParameters: Set<*>? = visitedTypeParameters

    /**
     * Always yields INFLEXIBLE flexibility and no default type. Mask bit 4 forces isRaw to false,
     * bit 8 forces isForAnnotationParameter to false, and bit 16 drops the visited set. For
     * example, mask 20 keeps only the annotation flag as given.
     */
    constructor(
        howThisTypeIsUsed: TypeUsage,
        isRaw: Boolean,
        isForAnnotationParameter: Boolean,
        visitedTypeParameters: Set<*>?,
        mask: Int
    ) : this(
        howThisTypeIsUsed,
        TypeFlexibility.INFLEXIBLE,
        if ((mask and 4) != 0) false else isRaw,
        if ((mask and 8) != 0) false else isForAnnotationParameter,
        if ((mask and 16) != 0) null else visitedTypeParameters,
        null
    )

    override operator fun equals(other: Any?): Boolean {
        val attributes: JavaTypeAttributes = other as? JavaTypeAttributes ?: return false
        return attributes.defaultType == this.defaultType
                && (attributes.howThisTypeIsUsed == this.howThisTypeIsUsed)
                && (attributes.flexibility == this.flexibility)
                && (attributes.isRaw == this.isRaw)
                && (attributes.isForAnnotationParameter == this.isForAnnotationParameter)
    }

    /**
     * Each step computes result * 32 + h, and a null default type starts the value at 0. It leaves
     * out the visited set, matching equals.
     */
    override fun hashCode(): Int {
        val defaultType: KotlinType? = this.defaultType
        var result: Int = if (defaultType != null) defaultType.hashCode() else 0
        result += result * 31 + this.howThisTypeIsUsed.hashCode()
        result += result * 31 + this.flexibility.hashCode()
        result += result * 31 + (if (this.isRaw) 1 else 0)
        result += result * 31 + (if (this.isForAnnotationParameter) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JavaTypeAttributes(howThisTypeIsUsed=" + howThisTypeIsUsed + ", flexibility=" + flexibility +
                ", isRaw=" + isRaw + ", isForAnnotationParameter=" + isForAnnotationParameter +
                ", visitedTypeParameters=" + visitedTypeParameters + ", defaultType=" + defaultType + ")"
    }

    companion object {
        // Bits of the mask select which values are taken over from the given attributes.
        @JvmStatic
        fun copy(
            attributes: JavaTypeAttributes,
            flexibility: TypeFlexibility,
            isRaw: Boolean,
            visitedTypeParameters: Set<*>?,
            defaultType: SimpleType?,
            mask: Int
        ): JavaTypeAttributes {
            // Usage and the annotation flag always come from the given attributes. A set bit 2, 4,
            // 16 or 32 keeps that attribute's flexibility, raw flag, visited set or default type,
            // and a clear bit takes the argument instead. For example, mask 61 sets bits 32, 16,
            // 8, 4 and 1 but not 2, so only flexibility is replaced.
            val howThisTypeIsUsed = attributes.howThisTypeIsUsed
            val newFlexibility = if ((mask and 2) != 0) attributes.flexibility else flexibility
            val newIsRaw = if ((mask and 4) != 0) attributes.isRaw else isRaw
            val isForAnnotationParameter = attributes.isForAnnotationParameter
            val newVisitedTypeParameters = if ((mask and 16) != 0) attributes.visitedTypeParameters else visitedTypeParameters
            val newDefaultType = if ((mask and 32) != 0) attributes.defaultType else defaultType
            return JavaTypeAttributes(
                howThisTypeIsUsed,
                newFlexibility,
                newIsRaw,
                isForAnnotationParameter,
                newVisitedTypeParameters,
                newDefaultType
            )
        }
    }
}
