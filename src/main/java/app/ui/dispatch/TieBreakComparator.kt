/*
 * Picks one of several orderings by the type code given at construction. The delegate supplies
 * whatever that ordering needs: another comparator, a ranking, an id list, a toggle group, a
 * file-naming prefix or a key selector. Each branch casts the delegate and both items to the types
 * it expects, so a type code that does not match the delegate fails with a ClassCastException.
 */
package app.ui.dispatch

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import lookup.KeyRanking
import naming.FileNaming
import ordered.OrderedEntry
import types.KotlinType
import java.io.File
import java.util.Comparator

class TieBreakComparator(private val delegate: Any, private val type: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (type) {
        0 -> {
            val c = (delegate as VendorComparator).compare(a, b)
            // Ties from the delegate fall back to natural string order. With VendorComparator(0),
            // "Apple" and "apple" tie, and then "Apple" sorts first.
            if (c == 0) compareValues(a as String, b as String) else c
        }
        1 -> {
            val idx = delegate as KeyRanking
            // Ranks are read with b first, so a higher rank sorts earlier.
            val idxA = idx.rankOf((b as Map.Entry<*, *>).key)
            val idxB = idx.rankOf((a as Map.Entry<*, *>).key)
            compareValues(idxA, idxB)
        }
        2 -> {
            val order = delegate as List<*>
            // indexOf gives -1 for an id not in the list, so unlisted entries sort before all
            // listed ones.
            val orderA = order.indexOf((a as OrderedEntry).id)
            val orderB = order.indexOf((b as OrderedEntry).id)
            compareValues(orderA, orderB)
        }
        3 -> {
            val first = a as MaterialButton
            val second = b as MaterialButton
            // Falls through three keys: the o values first, then pressed state with unpressed
            // buttons first, then each button's position among the group's children.
            first.o.compareTo(second.o).let { firstTag ->
                if (firstTag == 0) first.isPressed.compareTo(second.isPressed).let { pressed ->
                    if (pressed == 0) (delegate as MaterialButtonToggleGroup).indexOfChild(first)
                        .compareTo((delegate as MaterialButtonToggleGroup).indexOfChild(second)) else pressed
                } else firstTag
            }
        }
        4 -> {
            val naming = delegate as FileNaming
            // Strip the "<prefix>-" part of each file name before comparing
            val l = so.w_2.j0(Sm.j_2.F(a as File), "${naming.prefix}-", "", false).let { name ->
                val dash = so.p_2.A0('-', 0, 6, name)
                if (dash >= 0) so.p_2.J0(10, name.substring(0, dash)) + name.substring(dash) else so.p_2.J0(10, name)
            }
            val rl = so.w_2.j0(Sm.j_2.F(b as File), "${naming.prefix}-", "", false).let { name ->
                val dash = so.p_2.A0('-', 0, 6, name)
                if (dash >= 0) so.p_2.J0(10, name.substring(0, dash)) + name.substring(dash) else so.p_2.J0(10, name)
            }
            compareValues(l, rl)
        }
        else -> {
            val selector = delegate as (KotlinType) -> Any
            // Selector results compare as strings, so a value of 10 sorts before 9.
            compareValues(selector(a as KotlinType).toString(), selector(b as KotlinType).toString())
        }
    }
}
