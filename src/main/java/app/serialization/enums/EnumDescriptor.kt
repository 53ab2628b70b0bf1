/*
 * Packs several descriptor forms into one class, told apart by kind: 0 for enum values, 1 for
 * ignore and include sets, 2 for a lazily read value, 3 for a type with annotations and 4 for one
 * annotation. Each method casts key and stored to what its kind keeps, so a method used with
 * another kind can throw ClassCastException.
 */
package app.serialization.enums

import java.io.Serializable
import java.util.Collections

internal class EnumDescriptor private constructor(
    val kind: Int,
    var key: Any?,
    var stored: Any?,
) : Serializable, Lazy<Any?>, m7.b_2, AnnotationAccess {

    constructor() : this(
        kind = 2,
        key = null,
        stored = null,
    )

    constructor(
        enumClass: Class<*>,
        enumConstants: Array<e7.m?>,
    ) : this(
        kind = 0,
        key = enumClass,
        stored = enumConstants,
    ) {
        enumClass.enumConstants
    }

    /**
     * A null ignore set becomes the empty set, so isIgnored can read key without a null check.
     */
    constructor(
        ignored: Set<*>?,
        include: Set<*>?,
    ) : this(
        kind = 1,
        key = ignored ?: Collections.EMPTY_SET,
        stored = include,
    )

    constructor(
        annotationType: Class<*>,
        annotation: Annotation,
    ) : this(
        kind = 4,
        key = annotationType,
        stored = annotation,
    )

    constructor(
        typeRef: m7.e_2,
        typeAnnotations: s7.f_2?,
        useAnnotations: m7.q_2?,
    ) : this(
        kind = 3,
        key = typeRef,
        stored = typeAnnotations,
    )

    override fun findAnnotation(type: Class<*>): Annotation? {
        // This is an identity match: only the exact class given at construction returns the
        // annotation, and any other class gives null.
        if ((key as Class<*>?) === type) {
            return stored as Annotation?
        }
        return null
    }

    override fun b(): s7.f_2? = stored as s7.f_2?

    override fun c(context: o7.i_2, baseType: Class<*>): d7.y {
        val rawType = (key as m7.e_2).b
        val mapperConfig = context as o7.j_2
        mapperConfig.h(rawType)
        mapperConfig.h(baseType)
        val include = d7.y.e
        val cfg = context.c()
        val an = stored as s7.f_2? ?: return include
        return include.a(cfg.z(an))
    }

    override fun d(context: o7.i_2, baseType: Class<*>): d7.o_2 {
        val baseFmt = context.d(baseType)
        val cfg = context.c()
        val meta = stored as s7.f_2?
        if (meta != null) {
            val annotatedFmt = cfg.h(meta)
            if (annotatedFmt != null) {
                return baseFmt.d(annotatedFmt)
            }
        }
        return baseFmt
    }

    // true, если свойство не входит в непустой набор включаемых или входит в набор игнорируемых
    fun isIgnored(prop: Any?): Boolean {
        // With include {a, b} and ignored {c}, a is kept while d and c are ignored; an empty
        // include set ignores everything.
        val include = stored as Set<*>?
        return include != null && !include.contains(prop) || (key as Set<*>).contains(prop)
    }

    override val value: Any?
        get() = stored.let { current ->
            if (current === Hm.y) {
                @Suppress("UNCHECKED_CAST")
                val input = key as () -> Any?
                val initialized = input.invoke()
                stored = initialized
                key = null
                initialized
            } else {
                current
            }
        }

    override fun isInitialized(): Boolean = stored !== Hm.y

    override fun size(): Int = 1

    override fun toString(): String = when (kind) {
        2 -> {
            val label = if (isInitialized()) {
                value.toString()
            } else {
                "Lazy value not initialized yet."
            }
            label
        }

        else -> {
            super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun fromEnumClass(config: o7.i_2, enumClass: Class<*>): EnumDescriptor {
            // A constant with a body is its own subclass of the enum, so the constants are read
            // from the superclass.
            val superclass: Class<*> = if (enumClass.superclass !== Enum::class.java) {
                enumClass.superclass
            } else {
                enumClass
            }
            @Suppress("UNCHECKED_CAST")
            val enumConstants = superclass.enumConstants as Array<Enum<*>>?
                ?: throw IllegalArgumentException("Cannot determine enum constants for Class " + enumClass.name)
            val names = config.c().f(superclass, enumConstants, arrayOfNulls<String>(enumConstants.size))
            val values = arrayOfNulls<e7.m>(enumConstants.size)
            for (i in enumConstants.indices) {
                val constant = enumConstants[i]
                var name = names[i]
                if (name == null) {
                    name = constant.name
                }
                // Values are placed by ordinal, and a null name from the config falls back to the
                // declared name.
                values[constant.ordinal] = g7.g_2(name)
            }
            return EnumDescriptor(enumClass, values)
        }
    }
}
