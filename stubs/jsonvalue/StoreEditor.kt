// Stand-in for the attribution SDK's JSON object (not served): wraps an org.json JSONObject.
package jsonvalue

import org.json.JSONObject

class StoreEditor(@JvmField val jsonObject: JSONObject) : StoreAccessor {
    override fun toString(): String = synchronized(this) { jsonObject.toString() }
}
