/*
 * Each call returns a new mutable state that starts at false, typed as Any.
 */
package app.home

import androidx.compose.runtime.mutableStateOf

object MutableBooleanStateFactory : Function0<Any> {
    override fun invoke(): Any = mutableStateOf(false)
}
