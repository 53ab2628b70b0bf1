/*
 * Holds three mutable ints, set directly or from a FieldSpec's first and second plus a third
 * value; the SingleField constructor sets third to 1.
 */
package player

import fields.FieldSpec
import fields.SingleField

class IntTriple {
    @JvmField
    var first: Int = 0
    @JvmField
    var second: Int = 0
    @JvmField
    var third: Int = 0

    constructor() {
    }

    constructor(first: Int, second: Int, third: Int) {
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(field: FieldSpec, third: Int) : this(field.first, field.second, third)

    constructor(field: SingleField) : this(field, 1)

    // Leaves every value at zero; the argument is not used.
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int)
}
