/*
 * Binds a_2 to StringToAnyMap and adds no members of its own.
 */
package iterate.model

import com.iteratehq.iterate.model.StringToAnyMap
import Ka.a_2

class IterateStringMapHolder : a_2<StringToAnyMap>()
