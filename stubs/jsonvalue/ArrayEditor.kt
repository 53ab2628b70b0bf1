// Stand-in for the attribution SDK's JSON array (not served): wraps an org.json JSONArray.
package jsonvalue

import org.json.JSONArray

class ArrayEditor(@JvmField val jsonArray: JSONArray) : ArrayAccessor {
    @Synchronized fun add(value: Any?) { jsonArray.put(value) }

    @Synchronized fun length(): Int = jsonArray.length()

    /** The entry at index when it is a string, else null. */
    @Synchronized fun getString(index: Int): String? = jsonArray.opt(index) as? String

    override fun toString(): String = synchronized(this) { jsonArray.toString() }

    companion object {
        @JvmStatic fun create(): ArrayEditor = ArrayEditor(JSONArray())
    }
}
