/*
 * Turns a Number index into a value for that list item: mode 21 gives the HomeItem's class name,
 * and other modes give null.
 */
package app.ui.dispatch

import app.home.model.HomeItem

class ListIndexer(
    private val list: List<*>,
    private val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val index = (input as Number).toInt()
        val item = list[index]
        return when (mode) {
            21 -> (item as HomeItem)::class.simpleName ?: "home-block"
            else -> null
        }
    }
}
