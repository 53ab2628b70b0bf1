/*
 * Holds a record's key, its payload and a list of selections.
 */
package app.cache2

class CacheRecord(val key: String, text: String?, payload: List<*>?, selections: List<*>) {
    val payload: Any? = payload
    val selections: List<*> = selections
}
