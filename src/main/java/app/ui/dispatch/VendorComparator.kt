/*
 * Holds many independent orderings in one Comparator class, chosen by the type code at
 * construction. Each branch casts both items to the type it sorts and compares one key, so items
 * of another type fail with a ClassCastException. Branches that read b before a give descending
 * order. The JSON branches sort lists by lower-cased name and log a JSONException instead of
 * throwing it. Any code above 28 sorts comment nodes ascending by their config sort key.
 */
package app.ui.dispatch

import android.view.View
import androidx.recyclerview.widget.E_2
import androidx.recyclerview.widget.s_2
import comments2.CommentNode
import comments2.LinkedEntry
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import dated.DatedEntry
import app.debug3.DebugFlag
import errors.newClassCastException
import listing.ListingItem
import ordering.OrderedItem
import ranking.RankedItem
import records.KeyedRecord
import records.KeyedValue
import java.io.File
import java.nio.charset.Charset
import java.util.Comparator
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class VendorComparator(private val type: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (type) {
        // Lower-casing with Locale.ROOT makes the order case-insensitive and independent of the
        // device locale.
        0 -> compareValues((a as String).lowercase(Locale.ROOT), (b as String).lowercase(Locale.ROOT))
        1 -> (a as Long).compareTo(b as Long)
        2 -> (a as Comparable<Any?>).compareTo(b)
        // Pairs compare only on their Int first value; a null first sorts before any number.
        3 -> compareValues((a as Pair<Int?, *>).first, (b as Pair<Int?, *>).first)
        // Descending by rank: a rank of 7 for b and 3 for a gives 4, so b comes first.
        4 -> ((b as RankedItem).rank() - (a as RankedItem).rank())
        5 -> ((a as OrderedItem).position - (b as OrderedItem).position)
        // Newest date first. A null item or null date counts as smallest, and because the
        // arguments are reversed it sorts last.
        6 -> compareValues(b.let { it as DatedEntry? }?.date, a.let { it as DatedEntry? }?.date)
        7 -> compareValues(pm.a_2.d(a as Charset), pm.a_2.d(b as Charset))
        // Descending by the float score in each pair.
        8 -> compareValues((b as Pair<*, Float>).second, (a as Pair<*, Float>).second)
        9 -> compareValues((a as Map.Entry<Int, *>).key, (b as Map.Entry<Int, *>).key)
        10 -> compareValues((a as Map.Entry<Int, *>).key, (b as Map.Entry<Int, *>).key)
        11 -> compareValues((a as KeyedRecord).key, (b as KeyedRecord).key)
        12 -> compareValues((a as KeyedValue).key, (b as KeyedValue).key)
        13 -> compareValues((a as DebugFlag).config.sortKey(), (b as DebugFlag).config.sortKey())
        14 -> compareValues((a as Map.Entry<String, *>).key, (b as Map.Entry<String, *>).key)
        15 -> compareValues((a as File).name, (b as File).name)
        16 -> {
            val va = a as View
            val vb = b as View
            val za = androidx.core.view.Q_2.g(va)
            val zb = androidx.core.view.Q_2.g(vb)
            // Larger value first: za of 5 and zb of 2 give -1, so a precedes b.
            when {
                za > zb -> -1
                za < zb -> 1
                else -> 0
            }
        }
        // Both items carry the same fixed value, so they always compare equal
        17 -> compareValues((b as ListingItem).let { 2 }, (a as ListingItem).let { 2 })
        18 -> throw newClassCastException(b)
        19 -> ((a as s_2).a - (b as s_2).a)
        20 -> {
            val sa = a as E_2
            val sb = b as E_2
            val ha = sa.d != null
            val hb = sb.d != null
            when {
                // Four keys in turn: a non-null d first, then a true a first, then a larger b
                // first, then a smaller c first.
                ha != hb -> if (sa.d != null) -1 else 1
                sa.a != sb.a -> if (sa.a) -1 else 1
                sa.b != sb.b -> sb.b - sa.b
                sa.c != sb.c -> sa.c - sb.c
                else -> 0
            }
        }
        // Descending by the source sort key.
        21 -> (b as LinkedEntry).source.sortKey.compareTo((a as LinkedEntry).source.sortKey)
        // Ascending by top edge, so views higher on screen come first.
        22 -> ((a as View).top - (b as View).top)
        23 -> {
            val ja = a as JSONObject
            val jb = b as JSONObject
            var an = ""
            var bn = ""
            // An object that lacks "name" counts as having an empty name.
            try {
                an = ja.optString("name").lowercase(Locale.ENGLISH)
                bn = jb.optString("name").lowercase(Locale.ENGLISH)
            } catch (e: JSONException) {
                com.google.android.gms.internal.pal.Q_2.v("error while sorting VL json object lists,err : ", e, "TVGoogleVendors")
            }
            // Plain String comparison of the lower-cased names: "Beta" and "alpha" become "beta"
            // and "alpha", so alpha comes first.
            an.compareTo(bn)
        }
        24 -> {
            val ja = a as JSONObject
            val jb = b as JSONObject
            var an = ""
            var bn = ""
            try {
                // Reads the capitalized "Name" key, unlike the other JSON branches.
                an = ja.optString("Name").lowercase(Locale.ENGLISH)
                bn = jb.optString("Name").lowercase(Locale.ENGLISH)
            } catch (e: JSONException) {
                com.google.android.gms.internal.pal.Q_2.v("error while sorting VL json object lists,err : ", e, "TVSdkList")
            }
            an.compareTo(bn)
        }
        25 -> {
            val ja = a as JSONObject
            val jb = b as JSONObject
            var an = ""
            var bn = ""
            try {
                an = ja.optString("name").lowercase(Locale.ENGLISH)
                bn = jb.optString("name").lowercase(Locale.ENGLISH)
            } catch (e: JSONException) {
                com.google.android.gms.internal.pal.Q_2.v("error while sorting VL json object lists,err : ", e, "TVVendorlist")
            }
            an.compareTo(bn)
        }
        26 -> {
            val ja = a as JSONObject?
            val jb = b as JSONObject?
            var an = ""
            var bn = ""
            // A missing name counts as an empty name
            try {
                // A null object also counts as empty-named, so nulls sort with the unnamed entries
                // at the front.
                an = (ja?.optString("name") ?: "").lowercase(Locale.ROOT)
                bn = (jb?.optString("name") ?: "").lowercase(Locale.ROOT)
            } catch (e: JSONException) {
                // Unlike the branches above, these log through OTLogger and lower-case with
                // Locale.ROOT.
                OTLogger.g("TVGoogleVendors", "error while sorting VL json object lists,err : $e")
            }
            an.compareTo(bn)
        }
        27 -> {
            val ja = a as JSONObject
            val jb = b as JSONObject
            var an = ""
            var bn = ""
            try {
                an = ja.optString("name").lowercase(Locale.ROOT)
                bn = jb.optString("name").lowercase(Locale.ROOT)
            } catch (e: JSONException) {
                OTLogger.g("TVSdkList", "error while sorting VL json object lists,err : $e")
            }
            an.compareTo(bn)
        }
        28 -> {
            val ja = a as JSONObject?
            val jb = b as JSONObject?
            var an = ""
            var bn = ""
            try {
                an = (ja?.optString("name") ?: "").lowercase(Locale.ROOT)
                bn = (jb?.optString("name") ?: "").lowercase(Locale.ROOT)
            } catch (e: JSONException) {
                OTLogger.g("TVVendorlist", "error while sorting VL json object lists,err : $e")
            }
            an.compareTo(bn)
        }
        else -> (a as CommentNode).config.sortKey.compareTo((b as CommentNode).config.sortKey)
    }

    companion object {
        @JvmField
        val longAscending = VendorComparator(1)
    }
}
